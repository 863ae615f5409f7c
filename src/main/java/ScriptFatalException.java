/**
 * A script error after which the op dispatch cannot go on.
 */
public class ScriptFatalException extends ScriptException {
   public ScriptFatalException() {
   }

   public ScriptFatalException(String message) {
      super(message);
   }
}
