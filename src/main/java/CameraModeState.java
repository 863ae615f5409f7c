/**
 * The camera mode counter, kept encoded.
 */
public final class CameraModeState {
   public static int sharedCounter;
}
