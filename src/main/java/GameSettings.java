/**
 * What the server keeps for the logged-in player and the client mirrors: the player's variables,
 * which the var packets write. current is the set in force.
 */
public class GameSettings {

   /** The settings in force. */
   static GameSettings current = new GameSettings();

   /** The player's variables. */
   final ServerVars varps = new ServerVars();
}
