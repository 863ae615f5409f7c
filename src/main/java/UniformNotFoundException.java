/**
 * Thrown by ShaderProgram.findUniform when the program has no valid uniform of the name.
 */
public class UniformNotFoundException extends ShaderException {

   public UniformNotFoundException(String name) {
      super(name);
   }
}
