/**
 * Thrown by a script op that cannot go on; it ends the running script, which the interpreter
 * reports with the script's hash and the op.
 */
public class ScriptException extends RuntimeException {
   public ScriptException() {
   }

   public ScriptException(String message) {
      super(message);
   }
}
