/**
 * Thrown by ShaderProgram's primary lookups when no parameter has the name.
 */
public class AttributeNotFoundException extends ShaderException {

   public AttributeNotFoundException(String name) {
      super(name);
   }
}
