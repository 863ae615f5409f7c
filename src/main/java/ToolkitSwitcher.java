/**
 * Switches the graphics toolkit, as ToolkitLoader does.
 */
public class ToolkitSwitcher {

   static void switchToolkit(int toolkit, boolean flag, int unused) {
      ToolkitLoader.switchToolkit(toolkit, flag, unused);
   }
}
