/**
 * Thrown when a shader's technique cannot be compiled on the device.
 */
public class ShaderCompileException extends RuntimeException {

   public ShaderCompileException(String message) {
      super(message);
   }
}
