/**
 * A native-toolkit object that is also one of the toolkit's renderers or buffers.
 */
public interface NativeResource extends NativePeer {
}
