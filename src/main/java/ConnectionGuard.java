/**
 * True while a request to the login server waits for its reply; the same check as
 * UpdateMonitor.isPending.
 */
public class ConnectionGuard {

   static boolean isActive(int unused) {
      return UpdateMonitor.isPending(unused);
   }
}
