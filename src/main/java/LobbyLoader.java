/**
 * Enters the lobby once its login reply is read: the client moves to game state 7.
 */
public class LobbyLoader {

   static void load(int unused) {
      GameState.setGameState(7, unused);
   }
}
