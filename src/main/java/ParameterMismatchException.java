/**
 * Thrown by the Direct3D shader setters when the value given does not fit the parameter's kind.
 */
public class ParameterMismatchException extends IllegalArgumentException {
   ShaderParameter parameter;

   public ParameterMismatchException(ShaderParameter parameter, String message) {
      super(parameter.getDescription() + message);
      this.parameter = parameter;
   }
}
