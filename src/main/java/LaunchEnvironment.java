/**
 * How the game was started: in a page or on its own surface (see LaunchMode).
 */
public class LaunchEnvironment {

   /** The engine surface the game runs on, as SurfaceProvider reports it. */
   static ScriptActions2 getMode(int unused) {
      return GameEngine.gameMode;
   }
}
