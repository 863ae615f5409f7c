/**
 * True while the client is still loading; the same check as LoadingMonitor.isBusy.
 */
public class ClientStateCheck {

   static boolean isInactiveState(byte unused) {
      return LoadingMonitor.isBusy(unused);
   }
}
