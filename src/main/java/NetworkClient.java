/**
 * Falls back to another graphics toolkit when drawing with the current one fails: the loading
 * screen's frame loop calls it with toolkit 0, the pure-Java software renderer.
 */
public class NetworkClient {

   static void reset(int toolkit, boolean flag, int unused) {
      ToolkitLoader.switchToolkit(toolkit, flag, unused);
   }
}
