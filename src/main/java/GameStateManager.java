/**
 * Switches the client's game state (GameState.setGameState).
 */
public class GameStateManager {

   static void setGameState(int state, int unused) {
      GameState.setGameState(state, unused);
   }
}
