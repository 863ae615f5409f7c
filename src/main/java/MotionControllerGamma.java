/**
 * The motion controller of BehaviorType.GAMMA: the camera travels a path, speeding up and braking
 * (AcceleratedPathController).
 */
public class MotionControllerGamma extends AcceleratedPathController {

	public MotionControllerGamma(Camera3 camera) {
		super(camera);
	}
}
