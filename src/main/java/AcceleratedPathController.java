/**
 * Supplies PathMotionController's speed rule. On each step the speed jumps straight to a fixed
 * value, slows so the mover can stop by the end of the path, or climbs toward a cap. All the
 * values come from the camera: the magnitude of a getTargetB vector is the rate of change per unit
 * time, and the magnitude of a getPositionBAt vector is the cap. The four overrides run the same
 * steps, and the caller adds the returned speed directly to its progress.
 */
public class AcceleratedPathController extends PathMotionController {
	/**
	 * The first argument is the end of the path, since callers pass path.getLength(). So
	 * distanceRemaining is how far progress still has to go.
	 */
	@Override
	float computeSpeed(float maxSpeed, float currentSpeed, float deltaTime, int flags) {
		float distanceRemaining = maxSpeed - this.progress;
		// An x of positive infinity skips ramping altogether, and the speed is set straight to the
		// cap.
		if (this.camera.getTargetB(-1961755999).x == Float.POSITIVE_INFINITY) {
			currentSpeed = this.camera.getPositionBAt(2038525615).magnitude();
		} else {
			float speedRatio = currentSpeed / this.camera.getTargetB(-1898156625).magnitude();
			// currentSpeed / 2 * (currentSpeed / rate) is v²/(2a), the distance needed to stop
			// when slowing by rate per unit time. For example, speed 4 and rate 2 give 4 / 2 * 2 =
			// 4. With only 3 left to go the branch below brakes, and a deltaTime of 0.5 drops the
			// speed to 4 - 2 * 0.5 = 3.
			float brakeDistance = currentSpeed / 2.0F * speedRatio;
			if (brakeDistance > distanceRemaining) {
				currentSpeed -= this.camera.getTargetB(-1976052132).magnitude() * deltaTime;
				// Clamped so that braking never yields a negative speed, which the caller would
				// add to progress and so move it backwards.
				if (currentSpeed < 0.0F) {
					currentSpeed = 0.0F;
				}
			} else if (currentSpeed < this.camera.getPositionBAt(-709737762).magnitude()) {
				currentSpeed += this.camera.getTargetB(-2112879542).magnitude() * deltaTime;
				// Clamped so that one step cannot carry the speed past the cap.
				if (currentSpeed > this.camera.getPositionBAt(-2125715527).magnitude()) {
					currentSpeed = this.camera.getPositionBAt(-1447096591).magnitude();
				}
			}
		}

		return currentSpeed;
	}

	/**
	 * Takes the same steps and gives the same results as computeSpeed; only the arguments of the
	 * camera calls differ.
	 */
	@Override
	float computeCruise(float maxSpeed, float currentSpeed, float deltaTime) {
		float distanceRemaining = maxSpeed - this.progress;
		if (this.camera.getTargetB(-1903955514).x == Float.POSITIVE_INFINITY) {
			currentSpeed = this.camera.getPositionBAt(623430680).magnitude();
		} else {
			float speedRatio = currentSpeed / this.camera.getTargetB(-1936210876).magnitude();
			float brakeDistance = currentSpeed / 2.0F * speedRatio;
			if (brakeDistance > distanceRemaining) {
				currentSpeed -= this.camera.getTargetB(-2114265559).magnitude() * deltaTime;
				if (currentSpeed < 0.0F) {
					currentSpeed = 0.0F;
				}
			} else if (currentSpeed < this.camera.getPositionBAt(-562816154).magnitude()) {
				currentSpeed += this.camera.getTargetB(-1913451534).magnitude() * deltaTime;
				if (currentSpeed > this.camera.getPositionBAt(1801509541).magnitude()) {
					currentSpeed = this.camera.getPositionBAt(-282894687).magnitude();
				}
			}
		}

		return currentSpeed;
	}

	/**
	 * Identical to computeSpeed, step for step.
	 */
	@Override
	float computeAccel(float maxSpeed, float currentSpeed, float deltaTime) {
		float distanceRemaining = maxSpeed - this.progress;
		if (this.camera.getTargetB(-1971931301).x == Float.POSITIVE_INFINITY) {
			currentSpeed = this.camera.getPositionBAt(-455682450).magnitude();
		} else {
			float speedRatio = currentSpeed / this.camera.getTargetB(-1968739870).magnitude();
			float brakeDistance = currentSpeed / 2.0F * speedRatio;
			if (brakeDistance > distanceRemaining) {
				currentSpeed -= this.camera.getTargetB(-2049133887).magnitude() * deltaTime;
				if (currentSpeed < 0.0F) {
					currentSpeed = 0.0F;
				}
			} else if (currentSpeed < this.camera.getPositionBAt(2056993035).magnitude()) {
				currentSpeed += this.camera.getTargetB(-1878726002).magnitude() * deltaTime;
				if (currentSpeed > this.camera.getPositionBAt(-448709578).magnitude()) {
					currentSpeed = this.camera.getPositionBAt(212408439).magnitude();
				}
			}
		}

		return currentSpeed;
	}

	@Override
	float computeDecel(float maxSpeed, float currentSpeed, float deltaTime) {
		float distanceRemaining = maxSpeed - this.progress;
		if (this.camera.getTargetB(-2144041963).x == Float.POSITIVE_INFINITY) {
			currentSpeed = this.camera.getPositionBAt(-1765271531).magnitude();
		} else {
			float speedRatio = currentSpeed / this.camera.getTargetB(-2055321917).magnitude();
			float brakeDistance = currentSpeed / 2.0F * speedRatio;
			if (brakeDistance > distanceRemaining) {
				currentSpeed -= this.camera.getTargetB(-1939289875).magnitude() * deltaTime;
				if (currentSpeed < 0.0F) {
					currentSpeed = 0.0F;
				}
			} else if (currentSpeed < this.camera.getPositionBAt(1542925286).magnitude()) {
				currentSpeed += this.camera.getTargetB(-1951030985).magnitude() * deltaTime;
				if (currentSpeed > this.camera.getPositionBAt(1722696572).magnitude()) {
					currentSpeed = this.camera.getPositionBAt(-1308816707).magnitude();
				}
			}
		}

		return currentSpeed;
	}

	public AcceleratedPathController(Camera3 camera) {
		super(camera);
	}
}
