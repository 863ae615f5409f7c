/**
 * Switches between full screen and a window (the console's window command).
 */
public class ScreenManager {

   /**
    * Full screen is window mode 3; out of it the game goes to the resizable window (2), where
    * WindowManager also leaves it when full screen cannot be had.
    */
   static void setMode(boolean fullScreen, int unused) {
      WindowManager.setWindowMode(fullScreen ? 3 : 2, -1, -1, false, unused);
   }

   // Script op 5: the first commit does not have its body.
   static final void handleOp5(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(5);
   }

   // Script op 425: the first commit does not have its body.
   static final void handleOp425(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(425);
   }

   // Script op 895: the first commit does not have its body.
   static final void handleOp895(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(895);
   }
}
