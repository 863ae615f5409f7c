/**
 * The listeners told when the game state is cleared (PathMotionController.clearGameState) or a
 * toolkit switch finds the game at login stage 17 or 5 (Camera3.loadRegion).
 */
public class Listeners {

   /** The tree shows no more of it: nothing registers a listener or reads what one is told. */
   static void notifyListeners(int unused) {
   }
}
