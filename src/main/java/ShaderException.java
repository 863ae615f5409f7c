/**
 * Thrown while a shader program or one of its uniforms or inputs cannot be loaded; the shader
 * users (screen states, water, particles) then run without the program.
 */
public class ShaderException extends Exception {

   public ShaderException(String message) {
      super(message);
   }
}
