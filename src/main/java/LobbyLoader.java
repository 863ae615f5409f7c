/**
 * Finishes a login whose reply ended with the lobby frame: the client moves to game state 15,
 * the connected state the other login route also ends in.
 */
public class LobbyLoader {

   static void load(int unused) {
      GameState.setGameState(15, unused);
   }
}
