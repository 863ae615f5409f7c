/**
 * True while a request to the login server (a name check or an account request) waits for its
 * reply.
 */
public class UpdateMonitor {

   static boolean isPending(int unused) {
      return LoginManager.isLoginPending();
   }
}
