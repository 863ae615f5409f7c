/**
 * The way the hardware toolkit draws the ground and models: the inputs of a draw (texture and its
 * coordinate matrix, the index range of the batch, fog, the water's height fog, the scene
 * lighting, the camera position and the environment map) and the passes that send them to the
 * device. ModelMode draws them with the "Model" shader program, ModeFixed with the fixed-function
 * pipeline. The terrain fills the inputs and then calls one pass per batch.
 */
public abstract class ModeBase {
   /**
    * The toolkit the passes draw through.
    */
   HardwareRenderer context;
   /**
    * The texture sampled by the pass (unit 0), and the matrix that maps the vertex positions to
    * its coordinates (the terrain scales it by the batch's texture size, the shadow chunks by
    * the chunk's extent).
    */
   public Sampler texture;
   public Matrix4 transform = new Matrix4();
   /**
    * The indexed range the pass draws: the first and the number of vertices the indices refer
    * to, the first index, and the number of triangles.
    */
   public int minIndex;
   public int indexRange;
   public int firstIndex;
   public int triangleCount;
   /**
    * The distance fog: a plane in view space whose distance (0 at the fog's start, 1 at its end)
    * gives the fog amount, and the fog colour. A zero plane turns the fog off.
    */
   public Vector4 fogPlane = new Vector4();
   public Vector3 fogColor = new Vector3();
   /**
    * The height fog under water: the plane by which the depth below the water surface is
    * measured (scaled by the water's fog depth), and the water's colour. A zero plane turns it off.
    */
   public Vector4 waterPlane = new Vector4();
   public Vector3 waterColor = new Vector3();
   /**
    * The scene lighting: the direction towards the sun and the colours of the sun, the anti-sun
    * (back light, negative) and the ambient term.
    */
   public Vector3 sunDirection = new Vector3();
   public Vector3 sunColor = new Vector3();
   public Vector3 backLightColor = new Vector3();
   public Vector3 ambientColor = new Vector3();
   /**
    * The camera position in world space, for the specular and the environment-mapped passes.
    */
   public Vector3 cameraPosition = new Vector3();
   /**
    * The world matrix of the environment-mapped pass (reflections are looked up in world space),
    * and the cube map that pass samples (unit 1).
    */
   public Matrix4 reflectionMatrix = new Matrix4();
   public Sampler environmentMap;
   /**
    * The specular exponent and intensity of the current material (setMaterial).
    */
   public float specularExponent;
   public float specularIntensity;
   /**
    * Up to four point lights of the lit passes: position and squared radius, and diffuse colour,
    * four floats per light. The passes send pointLights * 4 floats of each.
    */
   public float[] pointLightPosRadiusSq = new float[16];
   public float[] pointLightDiffuseColour = new float[16];

   ModeBase(HardwareRenderer context) {
      this.context = context;
   }

   /**
    * Sets the world matrix of the next draws.
    */
   public abstract void setWorldMatrix(Matrix4 world);

   /**
    * Draws the range unlit (texture and fog only); ignoreAlpha draws the texture opaque.
    */
   public abstract void draw(boolean ignoreAlpha);

   /**
    * Draws the range lit by the sun, the anti-sun, the ambient term and pointLights (0 to 4)
    * point lights.
    */
   public abstract void drawLit(int pointLights);

   /**
    * As drawLit, with the material's specular highlight seen from cameraPosition.
    */
   public abstract void drawSpecular(int pointLights);

   /**
    * As drawLit, with environmentMap reflected by reflectionMatrix as seen from cameraPosition.
    */
   public abstract void drawReflective(int pointLights);

   /**
    * Draws ground under water: lit, with the water's height fog and no point lights.
    */
   public abstract void drawUnderwater();

   /**
    * As drawUnderwater, with the material's specular highlight.
    */
   public abstract void drawSpecularUnderwater();

   /**
    * Takes the specular term of the material for the next passes: the texture metadata's
    * specular column as the intensity (0 to 255 as 0 to 1) and its brightness column as the
    * exponent.
    */
   public void setMaterial(MaterialDefinition material) {
      this.specularExponent = (float) (material.brightness & 0xff);
      this.specularIntensity = (float) (material.specular & 0xff) / 255.0F;
   }

   // The same passes under the names the model and the fixed-function modes also give them.

   public void setModelMatrixCopy(Matrix4 world) {
      this.setWorldMatrix(world);
   }

   public void setModelMatrixAlt(Matrix4 world) {
      this.setWorldMatrix(world);
   }

   public void applyModelMatrix(Matrix4 world) {
      this.setWorldMatrix(world);
   }

   public void applyPositionB(Matrix4 world) {
      this.setWorldMatrix(world);
   }

   public void applyPositionC(Matrix4 world) {
      this.setWorldMatrix(world);
   }

   public void applyPositionD(Matrix4 world) {
      this.setWorldMatrix(world);
   }

   public void renderWithAlphaAlt(boolean ignoreAlpha) {
      this.draw(ignoreAlpha);
   }

   public void setModeStaticB(boolean ignoreAlpha) {
      this.draw(ignoreAlpha);
   }

   public void renderStandardAlt(int pointLights) {
      this.drawLit(pointLights);
   }

   public void resetMode(int pointLights) {
      this.drawLit(pointLights);
   }

   public void renderSpecularExp(int pointLights) {
      this.drawSpecular(pointLights);
   }

   public void renderSpecularB(int pointLights) {
      this.drawSpecular(pointLights);
   }

   public void renderSpecularC(int pointLights) {
      this.drawSpecular(pointLights);
   }

   public void renderSpecularD(int pointLights) {
      this.drawSpecular(pointLights);
   }

   public void setModeE(int pointLights) {
      this.drawSpecular(pointLights);
   }

   public void setModeF(int pointLights) {
      this.drawSpecular(pointLights);
   }

   public void setModeG(int pointLights) {
      this.drawSpecular(pointLights);
   }

   public void setModeH(int pointLights) {
      this.drawSpecular(pointLights);
   }

   public void renderEnvMappingB(int pointLights) {
      this.drawReflective(pointLights);
   }

   public void renderEnvMappingC(int pointLights) {
      this.drawReflective(pointLights);
   }

   public void renderEnvMappingD(int pointLights) {
      this.drawReflective(pointLights);
   }

   public void setModeI(int pointLights) {
      this.drawReflective(pointLights);
   }

   public void setModeJ(int pointLights) {
      this.drawReflective(pointLights);
   }

   public void setModeK(int pointLights) {
      this.drawReflective(pointLights);
   }

   public void renderUnderwaterGroundC() {
      this.drawUnderwater();
   }

   public void renderUnderwaterGroundD() {
      this.drawUnderwater();
   }

   public void renderUnderwaterGroundE() {
      this.drawUnderwater();
   }

   public void renderUnderwaterGroundAlt() {
      this.drawUnderwater();
   }

   public void resetModeC() {
      this.drawUnderwater();
   }

   public void resetModeD() {
      this.drawUnderwater();
   }

   public void resetModeE() {
      this.drawUnderwater();
   }

   public void resetModeF() {
      this.drawUnderwater();
   }

   public void renderUnderwaterSpecularC() {
      this.drawSpecularUnderwater();
   }

   public void renderUnderwaterSpecularD() {
      this.drawSpecularUnderwater();
   }

   public void renderUnderwaterSpecularE() {
      this.drawSpecularUnderwater();
   }

   public void renderUnderwaterSpecularF() {
      this.drawSpecularUnderwater();
   }

   public void resetModeG() {
      this.drawSpecularUnderwater();
   }

   public void resetModeH() {
      this.drawSpecularUnderwater();
   }

   public void resetModeI() {
      this.drawSpecularUnderwater();
   }

   public void resetModeJ() {
      this.drawSpecularUnderwater();
   }
}
