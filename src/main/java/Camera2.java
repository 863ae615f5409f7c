/**
 * The camera of one frame, filled by a camera controller and its effects and then read by the
 * scene render. All coordinates are scene units, stored multiplied as below.
 */
public class Camera2 {

   // Offset of the camera from the base point the motion controller is given. Stored multiplied
   // by 269727077 (x), -1799671305 (y) and 300130081 (z); read back with 2049078381, 3858375 and
   // -721378079.
   public int offsetX;
   public int offsetY;
   public int offsetZ;

   // The camera position that the effects displace, with the same multipliers.
   public int positionX;
   public int positionY;
   public int positionZ;

   // The point the scene is rendered from, with the same multipliers.
   public int targetX;
   public int targetY;
   public int targetZ;

   public Camera2() {
   }

   /**
    * The game tick's per-tick call after the region's environment has been processed
    * (DisplayMode2.processFrame); the tree shows no more of it.
    */
   static void update(int unused) {
   }

   /**
    * The actor's per-tick update from its movement type and speed and its turn this tick
    * (SceneObject.updatePlayerPosition, before the movement animation is chosen); the tree shows
    * no more of it.
    */
   static void updateCamera2(Actor entity, int movementType, int movementValue, int turn, byte unused) {
   }

   // Script op 135: the first commit does not have its body.
   static final void handleOp135(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(135);
   }

   // Script op 694: the first commit does not have its body.
   static final void handleOp694(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(694);
   }

   // Component op of script op 433: the first commit has no body for it.
   static final void applyWidgetHook(ObjectDefinition definition, WidgetGroup group, ScriptState state, int dummy) {
      throw ClientScriptOps.absent(433);
   }
}
