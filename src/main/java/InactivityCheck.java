/**
 * Whether the client is busy (still loading), as LoadingMonitor.isBusy; the game state
 * moves on only while it is not.
 */
public class InactivityCheck {

   static boolean isInactiveState(byte unused) {
      return LoadingMonitor.isBusy(unused);
   }
}
