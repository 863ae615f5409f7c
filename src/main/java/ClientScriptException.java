/**
 * A script error raised by an op that changes client state.
 */
public class ClientScriptException extends ScriptException {
   public ClientScriptException() {
   }

   public ClientScriptException(String message) {
      super(message);
   }
}
