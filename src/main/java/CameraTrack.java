/**
 * Position along the camera's scripted track, kept encoded; reset with the camera.
 */
public final class CameraTrack {
   public static int position;
}
