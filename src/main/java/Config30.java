/**
 * Camera settings the client applies to its cameras, by the names the camera code reads.
 */
public class Config30 {

   /**
    * The state a camera is set to before its behaviour and look target are made: the create
    * methods of Camera3 refuse an INACTIVE camera, so the default is ACTIVE.
    */
   static CameraState defaultConfig = CameraState.ACTIVE;

   // Script op 79: the first commit does not have its body.
   static final void handleOp79(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(79);
   }

   // Script op 161: the first commit does not have its body.
   static final void handleOp161(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(161);
   }

   // Script op 341: the first commit does not have its body.
   static final void handleOp341(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(341);
   }
}
