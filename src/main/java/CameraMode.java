/**
 * The camera behaviour types under the names the script ops test the camera's mode by.
 */
public final class CameraMode {
   /** The follow controller (BehaviorType.BETA): the camera faces its target at two angles. */
   public static final BehaviorType ANGLE_MODE = BehaviorType.BETA;
}
