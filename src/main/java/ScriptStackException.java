/**
 * A script error in the use of the script stacks (an underflow or a value of the wrong kind).
 */
public class ScriptStackException extends ScriptException {
   public ScriptStackException() {
   }

   public ScriptStackException(String message) {
      super(message);
   }
}
