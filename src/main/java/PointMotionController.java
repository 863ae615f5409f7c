/**
 * Moves a camera point toward a fixed world position. setTarget, its two twins or the buffer
 * readers write targetPosition, and each advance variant passes position, targetPosition and
 * offset to camera.computeView. position starts as NaN; the first setTarget call snaps it onto the
 * target and zeroes offset. Every Vector3 accessor returns a copy of position, and the Coordinate
 * accessors truncate it to ints and add the stored plane.
 */
public class PointMotionController extends MotionController {
	
	/**
	 * Handed to computeView on each advance and zeroed only when position is first snapped onto a
	 * target.
	 */
	Vector3 offset;
	/**
	 * NaN until the first setTarget call; the readiness checks and hasPath test only its x.
	 */
	Vector3 position;
	int plane;
	Vector3 targetPosition;
	
	public PointMotionController(Camera3 owner) {
		super(owner);
		offset = new Vector3();
		position = new Vector3(Float.NaN, Float.NaN, Float.NaN);
		targetPosition = new Vector3(Float.NaN, Float.NaN, Float.NaN);
	}
	
	/**
	 * Only the first call after construction, while position.x is NaN, moves position; later calls
	 * change only the target.
	 */
	public void setTargetCopy(Coordinate node) {
		targetPosition.x = node.x * 211814995;
		targetPosition.y = 299225249 * node.y;
		targetPosition.z = node.z * -1257680269;
		if (Float.isNaN(position.x)) {
			// Without this snap, position would stay NaN, since nothing else in this class assigns
			// it.
			position.setFrom(targetPosition);
			offset.zero();
		}
		plane = -1722837391 * node.level;
	}
	
	@Override
	public void readState(RS2Buffer buf) {
		targetPosition.readFrom(buf);
	}
	
	@Override
	public void loadState(RS2Buffer buf, byte check) {
		targetPosition.readFrom(buf);
	}
	
	@Override
	public void restoreState(RS2Buffer buf) {
		targetPosition.readFrom(buf);
	}
	
	@Override
	public Vector3 getTargetPoint() {
		// Returns a copy, so the caller may change or release it without touching this controller.
		return Vector3.copy(position);
	}
	
	@Override
	public void advanceMotion(float delta, CollisionMap map, int[][][] heights) {
		// All five advance variants make this same call, so the map and height arguments do not
		// change the result.
		camera.computeView(true, delta, position, camera.getViewAnglesAt(-1562715635), targetPosition, offset, -1114716378);
	}
	
	@Override
	public Vector3 getMidPoint() {
		return Vector3.copy(position);
	}
	
	/**
	 * The ints truncate toward zero and y is negated: a position of (130.7, 20, 64) with bases of
	 * 100 and 50 yields 30, -20 and 14 before the multiplications.
	 */
	@Override
	public void applyOffsetTo(Camera2 view, int baseX, int baseZ, int extra) {
		view.offsetX = (((int) position.x) - baseX) * 269727077;
		view.offsetY = (int) (-position.y) * -1799671305;
		view.offsetZ = (((int) position.z) - baseZ) * 300130081;
	}
	
	@Override
	public Vector3 getOffsetAt(int check) {
		return Vector3.copy(position);
	}
	
	@Override
	public boolean isInitialized() {
		return !Float.isNaN(position.x);
	}
	
	@Override
	public boolean isLoaded() {
		return !Float.isNaN(position.x);
	}
	
	@Override
	public void advanceMotionSlow(float delta, CollisionMap map, int[][][] heights) {
		camera.computeView(true, delta, position, camera.getViewAnglesAt(2119740439), targetPosition, offset, -1114716378);
	}
	
	@Override
	public void advanceMotionWithStep(float delta, CollisionMap map, int[][][] heights, int step) {
		camera.computeView(true, delta, position, camera.getViewAnglesAt(1161955884), targetPosition, offset, -1114716378);
	}
	
	@Override
	public Vector3 getEndPoint() {
		return Vector3.copy(position);
	}
	
	@Override
	public Coordinate getPosition() {
		// Truncates each component of position and pairs it with the plane that the last setTarget
		// call stored.
		return new Coordinate(plane * -519348535, (int) position.x, (int) position.y, (int) position.z);
	}
	
	@Override
	public Coordinate getCurrentPosition() {
		return new Coordinate(plane * -519348535, (int) position.x, (int) position.y, (int) position.z);
	}
	
	@Override
	public void applyOffsetAbsolute(Camera2 view, int baseX, int baseZ) {
		view.offsetX = (((int) position.x) - baseX) * 269727077;
		view.offsetY = (int) (-position.y) * -1799671305;
		view.offsetZ = (((int) position.z) - baseZ) * 300130081;
	}
	
	@Override
	public void applyOffsetRelative(Camera2 view, int baseX, int baseZ) {
		view.offsetX = (((int) position.x) - baseX) * 269727077;
		view.offsetY = (int) (-position.y) * -1799671305;
		view.offsetZ = (((int) position.z) - baseZ) * 300130081;
	}
	
	@Override
	public Coordinate getLocation() {
		return new Coordinate(plane * -519348535, (int) position.x, (int) position.y, (int) position.z);
	}
	
	@Override
	public boolean hasPath(byte check) {
		return !Float.isNaN(position.x);
	}
	
	public void setTarget(Coordinate node) {
		targetPosition.x = node.x * 211814995;
		targetPosition.y = 299225249 * node.y;
		targetPosition.z = node.z * -1257680269;
		if (Float.isNaN(position.x)) {
			position.setFrom(targetPosition);
			offset.zero();
		}
		plane = -1722837391 * node.level;
	}
	
	@Override
	public void advanceMotionFast(float delta, CollisionMap map, int[][][] heights) {
		camera.computeView(true, delta, position, camera.getViewAnglesAt(-525392286), targetPosition, offset, -1114716378);
	}
	
	@Override
	public void advanceMotionBurst(float delta, CollisionMap map, int[][][] heights) {
		camera.computeView(true, delta, position, camera.getViewAnglesAt(-1927726913), targetPosition, offset, -1114716378);
	}
	
	public void setTargetWithPlane(Coordinate node, int check) {
		targetPosition.x = node.x * 211814995;
		targetPosition.y = 299225249 * node.y;
		targetPosition.z = node.z * -1257680269;
		if (Float.isNaN(position.x)) {
			position.setFrom(targetPosition);
			offset.zero();
		}
		plane = -1722837391 * node.level;
	}
	
	@Override
	public Coordinate getPositionAt(byte check) {
		return new Coordinate(plane * -519348535, (int) position.x, (int) position.y, (int) position.z);
	}
	
	@Override
	public Vector3 getStartPoint() {
		return Vector3.copy(position);
	}
	
	static void createBoundSprite(int id, int value, int check) {
		// Fetches the entry for id in group 14, creating it if absent, and submits it before
		// storing the scaled value.
		KeyedNode entry = DisplayMode2.getOrCreate(14, id);
		entry.submit((byte) -58);
		entry.value = -1655449005 * value;
	}
}
