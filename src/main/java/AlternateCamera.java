/**
 * The free camera of CameraManager, steered by mouse drag and keys, used in place of the main
 * camera while it is set up.
 */
public class AlternateCamera {

   /** Moves and turns the free camera for this frame. */
   static void update(byte unused) {
      CameraManager.updateCamera();
   }
}
