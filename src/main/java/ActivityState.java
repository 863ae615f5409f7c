/**
 * Whether the client is busy (still loading), as ClientStateCheck.isInactiveState; scripts that
 * change the game state wait while it is.
 */
public class ActivityState {

   static boolean isInactiveState(byte unused) {
      return ClientStateCheck.isInactiveState(unused);
   }
}
