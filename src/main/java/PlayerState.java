/**
 * The local player's state: the player the client controls (localPlayer, LocalPlayerHolder's)
 * and the figures the login reply and the game-state reset set about it.
 */
public class PlayerState extends LocalPlayerHolder {
   /** The player's rights level from the login reply, stored times -1583866027. */
   static int loginValue;

   PlayerState() throws Throwable {
      super();
   }
}
