/**
 * Starts a login with a typed username and password on the main login connection.
 */
public class LoginRequest {

   static boolean startLogin(String user, String pass, int unused) {
      return LoginHandler.startLoginWithCredentials(user, pass);
   }
}
