/**
 * The kinds of camera behaviour: the click filters a camera model can use (KEY_A to KEY_F: world,
 * key B, target, key D, key E, curve) and the look types a camera rig can take (rotation, target).
 */
public final class CameraKey {
   public static final CameraKey KEY_A = new CameraKey(0);
   public static final CameraKey KEY_B = new CameraKey(1);
   public static final CameraKey KEY_C = new CameraKey(2);
   public static final CameraKey KEY_D = new CameraKey(3);
   public static final CameraKey KEY_E = new CameraKey(4);
   public static final CameraKey KEY_F = new CameraKey(5);
   /** The model the main camera starts with: the world click filter. */
   public static final CameraKey defaultCameraKey = KEY_A;
   /** Look types: free rotation, and looking at a target. */
   public static final CameraKey rotationKey = new CameraKey(6);
   public static final CameraKey targetKey = new CameraKey(7);
   /** The request count the camera scripts wait for before they act. */
   public static int requiredState;

   public final int id;

   CameraKey(int id) {
      this.id = id;
   }

   // Component op of script op 936: the first commit has no body for it.
   static final void applyComponentOp(ObjectDefinition definition, WidgetGroup group, ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(936);
   }
}
