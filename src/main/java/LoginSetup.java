/**
 * Starts a handshake with the given credentials; the same as LoginHandler.beginLogin.
 */
public class LoginSetup {

   static boolean applyLoginCredentials(boolean isPriority, boolean isReconnect, String user, String pass, long hash) {
      return LoginHandler.beginLogin(isPriority, isReconnect, user, pass, hash);
   }
}
