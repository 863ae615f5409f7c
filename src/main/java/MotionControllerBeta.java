/**
 * The motion controller of BehaviorType.BETA: the camera follows a target at an offset
 * (FollowMotionController).
 */
public class MotionControllerBeta extends FollowMotionController {

	public MotionControllerBeta(Camera3 camera) {
		super(camera);
	}
}
