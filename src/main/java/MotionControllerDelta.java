/**
 * The motion controller of BehaviorType.DELTA: the camera travels a path at one speed, the
 * magnitude of the camera's getPositionBAt, and stops at the path end.
 */
public class MotionControllerDelta extends PathMotionController {

	public MotionControllerDelta(Camera3 camera) {
		super(camera);
	}

	@Override
	float computeSpeed(float targetProgress, float currentSpeed, float deltaTime, int flags) {
		return this.computeCruise(targetProgress, currentSpeed, deltaTime);
	}

	@Override
	float computeAccel(float targetProgress, float currentSpeed, float deltaTime) {
		return this.computeCruise(targetProgress, currentSpeed, deltaTime);
	}

	@Override
	float computeDecel(float targetProgress, float currentSpeed, float deltaTime) {
		return this.computeCruise(targetProgress, currentSpeed, deltaTime);
	}

	/**
	 * The set speed while distance remains, and 0 once the path end is reached.
	 */
	@Override
	float computeCruise(float targetProgress, float currentSpeed, float deltaTime) {
		if (targetProgress - this.progress <= 0.0F) {
			return 0.0F;
		}
		return this.camera.getPositionBAt(0).magnitude();
	}
}
