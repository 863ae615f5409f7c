/**
 * The camera's yaw as the sound code reads it, kept encoded (read times 912050609).
 */
public final class Camera {
   public static int yaw;
}
