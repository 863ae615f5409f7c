/**
 * The motion controller of BehaviorType.ALPHA: the camera moves to a point (PointMotionController).
 */
public class MotionControllerAlpha extends PointMotionController {

	public MotionControllerAlpha(Camera3 camera) {
		super(camera);
	}
}
