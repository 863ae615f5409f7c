/**
 * How many camera speed steps are pending; reset with the camera.
 */
public final class CameraSpeed {
   public static int count;
}
