/**
 * Thrown when a shader's parameter or technique cannot be looked up while it is being loaded.
 */
public class ShaderLoadException extends RuntimeException {

   public ShaderLoadException(String message) {
      super(message);
   }
}
