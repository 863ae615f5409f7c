/**
 * The camera's current zoom, kept encoded.
 */
public final class CameraZoom {
   public static int current;
}
