/**
 * True in the game states that hold a server connection; ConnectionManager.isReady.
 */
public class GameStateHelper {

   static boolean isInGameState(int gameState, int unused) {
      return ConnectionManager.isReady(gameState, unused);
   }
}
