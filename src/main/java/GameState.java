/**
 * Moves the client from one game state to another (loading, login screen, logged in and so on)
 * and holds a few values of the state code.
 */
public class GameState {

   // Copied from another encoded counter, with its multiplier.
   public static int counter;

   // Stored multiplied by 1108306535, read with -1736568489.
   public static int sharedCounter;

   public static CacheIndex gameStateIndex;

   GameState() throws Throwable {
      throw new Error();
   }

   /**
    * Enters the given state; client.gameState (and gameStage, its other name) read it back with
    * 1881519639.
    */
   public static void setGameState(int state, int unused) {
      client.gameState = state * 906289575;
      client.gameState = state * 906289575;
   }
}
