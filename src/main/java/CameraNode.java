/**
 * A counter of the camera's scripted movement, kept encoded; reset with the camera.
 */
public final class CameraNode {
   public static int sharedCounter;
}
