/**
 * The camera's focus point on the x axis, in scene units, and the index the camera works on.
 */
public class CameraX {
   // Focus x; stored multiplied by 2031632123, read with 1230511155. Moves toward the target
   // each frame and shifts with the map region.
   static int value;
   // Stored multiplied by -991868603.
   static int activeIndex;

   /**
    * The menu actions of codes 1008 to 1012 (MenuActionDispatcher.sendMenuAction passes the code,
    * the entry's packed target and its x); the tree shows no more of it: nothing queues entries of
    * these codes or names what they act on.
    */
   static void sendCameraAction(int code, int target, int x, byte unused) {
   }

   // Script op 107: the first commit does not have its body.
   static final void handleOp107(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(107);
   }

   // Script op 339: the first commit does not have its body.
   static final void handleOp339(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(339);
   }
}
