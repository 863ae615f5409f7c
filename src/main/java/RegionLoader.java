/**
 * The toolkit step of Camera3.loadRegion: with the workers stopped, the game state cleared and
 * the canvas made anew, makes the graphics toolkit of the mode (ToolkitLoader's numbering) on it.
 * The message is what the caller shows while the switch runs (the benchmark's text).
 */
public class RegionLoader {

   static void load(int mode, String message, boolean flag, int unused) {
      ToolkitLoader.switchToolkit(mode, flag, unused);
   }
}
