/**
 * Helper the loading resets call after logging out, to drop what is left of the login session.
 */
public class ScriptEffectHelper {

   /**
    * Forgets the session's credential hash, session key and world (LoginHandler.resetSessionTokens).
    */
   static void resetLoginSession(byte unused) {
      LoginHandler.resetSessionTokens();
   }
}
