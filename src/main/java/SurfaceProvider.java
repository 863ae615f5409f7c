/**
 * Tells which surface the engine runs on: modeA or modeB inside a page, modeC in its own frame.
 */
public class SurfaceProvider {

   static ScriptActions2 getEngineSurface(int unused) {
      return GameEngine.gameMode;
   }
}
