/**
 * A material effect drawn with a shader program of the hardware toolkit (the environment-mapped
 * water is one): it loads its program by name, finds the program's uniforms once its material has
 * loaded, and uploads transforms and lighting for each pass.
 */
public abstract class EffectShader {
   HardwareRenderer toolkit;
   /**
    * The loaded program, or null when the toolkit has none of that name.
    */
   ShaderProgram shader;

   EffectShader(HardwareRenderer toolkit) {
      this.toolkit = toolkit;
   }

   /**
    * Loads the named program and binds its uniforms. False when the toolkit has no such program
    * or the uniforms cannot be bound yet; the program is then dropped.
    */
   boolean loadShaderProgram(String programName) throws ShaderException {
      this.shader = this.toolkit.getShader(programName);
      if (this.shader == null) {
         return false;
      } else if (!this.checkUniformsBound()) {
         this.shader = null;
         return false;
      } else {
         return true;
      }
   }

   abstract boolean checkProgramBound() throws ShaderException;

   abstract boolean checkUniformsBound() throws ShaderException;

   abstract boolean isShaderReady() throws ShaderException;

   /**
    * Sets the transform of the effect's texture coordinates: the toolkit's texture matrix (as the
    * fixed-function particles set theirs). The water passes its world-to-texture scale on top.
    */
   void applyTransform(Matrix4 transform) {
      this.toolkit.getTextureMatrix().set(transform);
   }

   abstract void applyTransformA(Matrix4 transform);

   abstract void applyTransformB(Matrix4 transform);

   abstract void applyTransformC(Matrix4 transform);

   /**
    * Takes the toolkit's current lighting for the effect's next upload: the sun's colour is the
    * light colour times the sun's intensity (as the shader screen states send it), kept in the
    * toolkit's sunColourRed/Green/Blue. The water raises the intensity around this call.
    */
   void updateLighting(boolean finalPass) {
      this.toolkit.sunColourRed = this.toolkit.lightRed * this.toolkit.sunIntensity;
      this.toolkit.sunColourGreen = this.toolkit.lightGreen * this.toolkit.sunIntensity;
      this.toolkit.sunColourBlue = this.toolkit.lightBlue * this.toolkit.sunIntensity;
   }

   abstract void updateLightingAlt(boolean finalPass);

   abstract void updateLightingB(boolean finalPass);
}
