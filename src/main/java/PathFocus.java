/**
 * Aims the camera along a path. An ObjectModelCache decoded from a buffer maps a path value to a
 * position and a speed, and a PathMotionController supplies the current path value. The focus has
 * a target only when both are present and the controller reports a path; the position getters then
 * sample the cache at that value. The render methods look from the camera's controller position
 * toward that sampled point and roll the up vector about the look direction by the cache's speed
 * there. update and advance do nothing, so all motion comes from the controller.
 */
public class PathFocus extends ClickFilter {

	/**
	 * Null until load or decode runs.
	 */
	ObjectModelCache cache = null;
	/**
	 * Null at first; hasTarget and isActive stay false until it is set and reports a path.
	 */
	PathMotionController motionController = null;

	public PathFocus(final Camera3 camera) {
		super(camera);
	}

	@Override
	public void load(final RS2Buffer buffer, final int index) {
		// Each load replaces the whole cache, and the index argument is not used.
		cache = new ObjectModelCache(buffer);
	}

	@Override
	public boolean hasTarget() {
		return cache != null && motionController != null && motionController.hasPath((byte) 92);
	}

	@Override
	public Vector3 getWorldPosition(final int ignored) {
		// Requires hasTarget to be true, because cache and motionController are dereferenced
		// without a null check.
		return Vector3.copy(cache.getPosition(motionController.getPathValue((byte) 24)));
	}

	@Override
	public Vector3 getSourcePosition() {
		return Vector3.copy(cache.getPosition(motionController.getPathValue((byte) 58)));
	}

	/**
	 * Empty because the path value comes from motionController and nothing is stepped here.
	 */
	@Override
	public void update(final float delta, final byte dummy) {
	}

	@Override
	public boolean isActive(byte dummy) {
		return cache != null && motionController != null && motionController.hasPath((byte) 47);
	}

	@Override
	public void render(Camera2 camera, final Matrix42 modelMatrix, final int subX, final int subZ, byte dummy) {
		Vector3 camPos = Vector3.copy(this.camera.getControllerPosition((byte) -9));
		camPos.x = camPos.x - subX;
		camPos.z = camPos.z - subZ;
		// The path value is read once and reused, so the focus position and the roll come from the
		// same point on the path.
		float f = motionController.getPathValue((byte) -27);
		Vector3 focusPos = Vector3.copy(cache.getPosition(f));
		focusPos.x = focusPos.x - subX;
		focusPos.z = focusPos.z - subZ;
		float speed = cache.getSpeed(f);
		// The look direction is taken from the positions before y is negated below.
		Vector3 lookVec = Vector3.differenceCopy(focusPos, camPos);
		lookVec.normalize3();
		Quaternion lookQuat = new Quaternion();
		// The speed value serves as the rotation angle about the look direction, so it rolls the
		// camera around its line of sight.
		lookQuat.setRotation(lookVec, speed);
		Vector3 upVec = Vector3.acquireAt(0, 1f, 0);
		// Re-orthogonalises world up against the look direction: side is look × up, then up
		// becomes side × look, perpendicular to look. Look must not be vertical, or side and up
		// are zero vectors.
		Vector3 sideVec = Vector3.crossProduct(lookVec, upVec);
		upVec = Vector3.crossProduct(sideVec, lookVec);
		upVec.rotate(lookQuat);
		// Only the eye and focus y are negated for lookAt; the up vector is passed as computed.
		camPos.y *= -1;
		focusPos.y *= -1;
		modelMatrix.lookAt(camPos.x, camPos.y, camPos.z, focusPos.x, focusPos.y, focusPos.z, upVec.x, upVec.y, upVec.z);
		camPos.release5();
		focusPos.release5();
		upVec.release5();
	}

	@Override
	public void renderShadow(Camera2 camera, Matrix42 modelMatrix, int subX, int subZ) {
		// Same construction as render.
		Vector3 camPos = Vector3.copy(this.camera.getControllerPosition((byte) 0));
		camPos.x = camPos.x - subX;
		camPos.z = camPos.z - subZ;
		float f = motionController.getPathValue((byte) 14);
		Vector3 focusPos = Vector3.copy(cache.getPosition(f));
		focusPos.x = focusPos.x - subX;
		focusPos.z = focusPos.z - subZ;
		float speed = cache.getSpeed(f);
		Vector3 lookVec = Vector3.differenceCopy(focusPos, camPos);
		lookVec.normalize3();
		Quaternion lookQuat = new Quaternion();
		lookQuat.setRotation(lookVec, speed);
		Vector3 upVec = Vector3.acquireAt(0.0f, 1.0f, 0.0f);
		Vector3 sideVec = Vector3.crossProduct(lookVec, upVec);
		upVec = Vector3.crossProduct(sideVec, lookVec);
		upVec.rotate(lookQuat);
		camPos.y *= -1.0f;
		focusPos.y *= -1.0f;
		modelMatrix.lookAt(camPos.x, camPos.y, camPos.z, focusPos.x, focusPos.y, focusPos.z, upVec.x, upVec.y, upVec.z);
		camPos.release5();
		focusPos.release5();
		upVec.release5();
	}

	/**
	 * Empty for the same reason as update.
	 */
	@Override
	public void advance(final float delta) {
	}

	@Override
	public void renderDebug(Camera2 camera, Matrix42 modelMatrix, int subX, int subZ) {

		Vector3 camPos = Vector3.copy(this.camera.getControllerPosition((byte) -71));
		camPos.x = camPos.x - subX;
		camPos.z = camPos.z - subZ;
		float f = motionController.getPathValue((byte) 56);
		Vector3 focusPos = Vector3.copy(cache.getPosition(f));
		focusPos.x = focusPos.x - subX;
		focusPos.z = focusPos.z - subZ;
		float speed = cache.getSpeed(f);
		Vector3 lookVec = Vector3.differenceCopy(focusPos, camPos);
		lookVec.normalize3();
		Quaternion lookQuat = new Quaternion();
		lookQuat.setRotation(lookVec, speed);
		Vector3 upVec = Vector3.acquireAt(0.0f, 1.0f, 0.0f);
		Vector3 sideVec = Vector3.crossProduct(lookVec, upVec);
		upVec = Vector3.crossProduct(sideVec, lookVec);
		upVec.rotate(lookQuat);
		camPos.y *= -1.0f;
		focusPos.y *= -1.0f;
		modelMatrix.lookAt(camPos.x, camPos.y, camPos.z, focusPos.x, focusPos.y, focusPos.z, upVec.x, upVec.y, upVec.z);
		camPos.release5();
		focusPos.release5();
		upVec.release5();
	}

	@Override
	public void decode(final RS2Buffer bytebuffer) {
		// Same as load: a fresh cache replaces the old one.
		cache = new ObjectModelCache(bytebuffer);
	}

	@Override
	public Vector3 getTailPosition() {
		// Tail, end and head all sample the same point as getWorldPosition.
		return Vector3.copy(cache.getPosition(motionController.getPathValue((byte) 24)));
	}

	@Override
	public Vector3 getEndPosition() {
		return Vector3.copy(cache.getPosition(motionController.getPathValue((byte) 30)));
	}

	@Override
	public Vector3 getHeadPosition() {
		return Vector3.copy(cache.getPosition(motionController.getPathValue((byte) -53)));
	}
}
