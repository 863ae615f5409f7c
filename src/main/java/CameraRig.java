/**
 * The free camera that CameraManager drives: a camera on the SECONDARY store, so once its state is
 * ACTIVE its settings may be changed every frame (Camera3.isModeValid), with the listener that
 * resolves the targets its scripts name.
 */
public class CameraRig extends Camera3 {

   public CameraRig(CameraListener listener) {
      super(CacheStoreArray.SECONDARY, listener);
   }
}
