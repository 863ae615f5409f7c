/**
 * The camera's current roll, kept encoded.
 */
public final class CameraRoll {
   public static int current;
}
