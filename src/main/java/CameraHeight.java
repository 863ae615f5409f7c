/**
 * The camera's current height, kept encoded.
 */
public final class CameraHeight {
   public static int current;
}
