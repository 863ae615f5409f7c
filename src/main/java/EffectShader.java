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

   abstract void applyTransform(Matrix4 transform);

   abstract void applyTransformA(Matrix4 transform);

   abstract void applyTransformB(Matrix4 transform);

   abstract void applyTransformC(Matrix4 transform);

   abstract void updateLighting(boolean finalPass);

   abstract void updateLightingAlt(boolean finalPass);

   abstract void updateLightingB(boolean finalPass);
}
