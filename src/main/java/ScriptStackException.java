/**
 * A script error in the use of the script stacks (an underflow or a value of the wrong kind).
 */
public class ScriptStackException extends ScriptException {
   public ScriptStackException() {
   }

   public ScriptStackException(String message) {
      super(message);
   }

   /**
    * Same as ObjectListManager.pushLookupResult: replaces the popped key with its mapped value.
    */
   static final void pushLookupResult(ScriptState state, byte dummy) {
      ObjectListManager.pushLookupResult(state, dummy);
   }
}
