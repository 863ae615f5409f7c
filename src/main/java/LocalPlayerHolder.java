/**
 * Holds the local player: the actor the client controls.
 */
public class LocalPlayerHolder {

   public static Player localPlayer;

   /** Dropped when the scene resets (CameraHelper.resetSceneState); the tree shows no reader of it. */
   static Object tileCache;

   LocalPlayerHolder() throws Throwable {
      throw new Error();
   }

   // Script op 157: the first commit does not have its body.
   static final void handleOp157(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(157);
   }

   // Script op 233: the first commit does not have its body.
   static final void handleOp233(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(233);
   }

   // Script op 604: the first commit does not have its body.
   static final void handleOp604(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(604);
   }
}
