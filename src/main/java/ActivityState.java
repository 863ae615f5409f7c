/**
 * Whether the client is busy (still loading), as LoadingMonitor.isBusy; scripts that
 * change the game state wait while it is.
 */
public class ActivityState {

   static boolean isInactiveState(byte unused) {
      return LoadingMonitor.isBusy(unused);
   }
}
