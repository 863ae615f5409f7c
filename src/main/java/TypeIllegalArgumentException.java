/**
 * Thrown when a shader parameter is read or set as a kind it is not (the slot getters of a
 * non-slot parameter); the message names the parameter's real kind.
 */
public class TypeIllegalArgumentException extends IllegalArgumentException {
   ShaderParameter parameter;

   public TypeIllegalArgumentException(ShaderParameter parameter, String kind) {
      super(parameter.getDescription() + " is " + kind);
      this.parameter = parameter;
   }
}
