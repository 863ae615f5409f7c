/**
 * A native-toolkit object that is also one of the toolkit's renderers or buffers.
 */
public interface NativeResource extends NativePeer {
   /**
    * Called when the lifecycle that holds the object ends (LifecycleState.deactivate): its native
    * memory is released (ma(false)).
    */
   default void onRelease() {
      this.ma(false);
   }
}
