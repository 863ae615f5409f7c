/**
 * Ends the game from inside it (the debug console's shutdown command).
 */
public class ClientLifecycle {

   /**
    * Sets the game loop's deadline to now, as GameEngine.destroy does: the game thread leaves its
    * loop at the next check and shuts the game down itself.
    */
   static void shutdown(int unused) {
      GameEngine.shutdownTime = LoadMode.getAdjustedTime(unused) * 804428450548703621L;
   }
}
