/**
 * Applies the display mode a script asks for: the mode is the graphics toolkit to switch to,
 * as ToolkitLoader does.
 */
public class DisplayModeSetting {

   static void setMode(int mode, boolean flag, int unused) {
      ToolkitLoader.switchToolkit(mode, flag, unused);
   }
}
