/**
 * A camera on the SECONDARY store, so once its state is ACTIVE its settings may be changed every
 * frame (Camera3.isModeValid), with the listener that resolves the targets its scripts name: the
 * game's main camera (TileRotation.mainCamera, which the game tick sets ACTIVE and moves each
 * frame) and the free camera that CameraManager drives.
 */
public class CameraRig extends Camera3 {

   public CameraRig(CameraListener listener) {
      super(CacheStoreArray.SECONDARY, listener);
   }
}
