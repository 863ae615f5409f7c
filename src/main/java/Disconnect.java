/**
 * The server's logout: the session ends at once and the client goes back to the login screen
 * (LoginState.logOut).
 */
public class Disconnect {

   static void now(int unused) {
      LoginState.logOut(false, unused);
   }
}
