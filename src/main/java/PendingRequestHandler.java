/**
 * Logs in to the chosen world with the stored token on the alternate login connection.
 */
public class PendingRequestHandler {

   static boolean checkPendingRequest(int unused) {
      return LoginHandler.startLoginWithToken();
   }
}
