/**
 * Keeps a camera point attached to a moving target. configure, or one of the three buffer readers,
 * sets the target, a local offset, a base rotation, a follow-facing flag and a movement threshold.
 * Each advance variant works only when a target is set: it builds a desired facing from the base
 * rotation, plus the target's horizontal heading when following. It then blends facingRotation
 * toward that facing by the camera's smoothing factor, copies the target's coordinates into
 * anchorPoint and hands targetPosition, anchorPoint and offsetVector to camera.computeView. Every
 * point accessor returns targetPosition plus basePosition rotated by facingRotation, as a fresh
 * vector.
 */
public class FollowMotionController extends MotionController {
	
	/**
	 * Local offset from the followed point; it is rotated by facingRotation before being added to
	 * targetPosition, so it turns with the target when followFacing is on.
	 */
	Vector3 basePosition;
	/**
	 * Stored already multiplied; computeFacingRotation multiplies it again before comparing it
	 * with the target's movement length, so assign it only through the same multiplication used in
	 * configure and the readers.
	 */
	int maxRange;
	/**
	 * Starting rotation for every facing computation; the per-frame path only reads it through
	 * pooled copies and never changes it.
	 */
	Quaternion baseRotation;
	/**
	 * When false, the desired facing is just baseRotation and the target's heading is ignored.
	 */
	boolean followFacing;
	CameraTarget target;
	int plane;
	/**
	 * Stays NaN until something writes a number into it; hasPath, isInitialized and isLoaded all
	 * test only its x.
	 */
	Vector3 targetPosition;
	/**
	 * Overwritten on each advance with the target's current coordinates before computeView runs.
	 */
	Vector3 anchorPoint;
	/**
	 * Handed to computeView on every advance and, being a field, keeps its contents between
	 * frames.
	 */
	Vector3 offsetVector;
	/**
	 * Smoothed facing that all point accessors use; it only moves part way toward the desired
	 * facing on each advance.
	 */
	Quaternion facingRotation;
	
	public FollowMotionController(Camera3 owner) {
		super(owner);
		basePosition = new Vector3();
		maxRange = 675949624;
		baseRotation = new Quaternion();
		// NaN marks "no position yet", so the readiness checks report false and the point
		// accessors yield NaN until a value arrives.
		targetPosition = new Vector3(Float.NaN, Float.NaN, Float.NaN);
		anchorPoint = new Vector3(Float.NaN, Float.NaN, Float.NaN);
		offsetVector = new Vector3();
		facingRotation = new Quaternion();
	}
	
	/**
	 * newTarget must be non-null, because its coordinates are read at once to set plane; the
	 * trailing int is not read.
	 */
	public void configure(CameraTarget newTarget, Vector3 position, Quaternion rotation, boolean follow, int range, CollisionMap map, int[][][] heights, int extra) {
		target = newTarget;
		basePosition.setFrom(position);
		baseRotation.copyFrom(rotation);
		followFacing = follow;
		maxRange = range * -404642145;
		plane = target.getCoordinates((byte) -45).level * -674434517;
		// Runs after every field above is set, because it reads followFacing, baseRotation and the
		// target through computeFacingRotation.
		updateFacingChecked(map, heights, -1948193650);
	}
	
	public void configure(CameraTarget newTarget, Vector3 position, Quaternion rotation, boolean follow, int range, CollisionMap map, int[][][] heights) {
		target = newTarget;
		basePosition.setFrom(position);
		baseRotation.copyFrom(rotation);
		followFacing = follow;
		maxRange = range * -404642145;
		plane = target.getCoordinates((byte) -77).level * -674434517;
		updateFacingChecked(map, heights, -1656603951);
	}
	
	@Override
	public void readState(RS2Buffer buf) {
		ModelType modelType = ArchiveGroupLoader.findByValue(buf.readUnsignedByte(-700559597), (byte) -91);
		int targetId = buf.readUnsignedShort(-937710807);
		basePosition.readFrom(buf);
		baseRotation.loadFromBuffer(buf);
		if (buf.readUnsignedByte(-700559597) == 1) followFacing = true; else followFacing = false;
		maxRange = buf.readUnsignedShort(-937710807) * -404642145;
		target = camera.getListener((byte) -15).findTarget(modelType, targetId, (byte) 103);
	}
	
	@Override
	public void loadState(RS2Buffer buf, byte check) {
		ModelType modelType = ArchiveGroupLoader.findByValue(buf.readUnsignedByte(-700559597), (byte) -33);
		int targetId = buf.readUnsignedShort(-937710807);
		basePosition.readFrom(buf);
		baseRotation.loadFromBuffer(buf);
		if (buf.readUnsignedByte(-700559597) == 1) followFacing = true; else followFacing = false;
		maxRange = buf.readUnsignedShort(-937710807) * -404642145;
		target = camera.getListener((byte) -62).findTarget(modelType, targetId, (byte) 122);
	}
	
	@Override
	public void restoreState(RS2Buffer buf) {
		ModelType modelType = ArchiveGroupLoader.findByValue(buf.readUnsignedByte(-700559597), (byte) -58);
		int targetId = buf.readUnsignedShort(-937710807);
		basePosition.readFrom(buf);
		baseRotation.loadFromBuffer(buf);
		if (buf.readUnsignedByte(-700559597) == 1) followFacing = true; else followFacing = false;
		maxRange = buf.readUnsignedShort(-937710807) * -404642145;
		target = camera.getListener((byte) -84).findTarget(modelType, targetId, (byte) 119);
	}
	
	@Override
	public Vector3 getTargetPoint() {
		Vector3 offset = Vector3.copy(basePosition);
		offset.rotate(facingRotation);
		Vector3 point = Vector3.sum(targetPosition, offset);
		offset.release5();
		return point;
	}
	
	@Override
	public Vector3 getStartPoint() {
		Vector3 offset = Vector3.copy(basePosition);
		offset.rotate(facingRotation);
		Vector3 point = Vector3.sum(targetPosition, offset);
		offset.release5();
		return point;
	}
	
	@Override
	public void advanceMotion(float delta, CollisionMap map, int[][][] heights) {
		if (target != null) {
			updateFacingChecked(map, heights, -1591349545);
			Quaternion rotation = computeFacingRotation((short) 15446);
			// slerp reads the pooled rotation, so that rotation may go back to the pool only after
			// this line.
			facingRotation.slerp(rotation, camera.getSmoothFactor(1914280448));
			rotation.releaseToPool();
			anchorPoint.setFrom(target.getCoordinates((byte) -72).toPointCopy(250627945));
			camera.computeView(true, delta, targetPosition, camera.getViewAnglesAt(-1214512338), anchorPoint, offsetVector, -1114716378);
		}
	}
	
	@Override
	public Vector3 getMidPoint() {
		Vector3 offset = Vector3.copy(basePosition);
		offset.rotate(facingRotation);
		Vector3 point = Vector3.sum(targetPosition, offset);
		offset.release5();
		return point;
	}
	
	@Override
	public void applyOffsetTo(Camera2 view, int baseX, int baseZ, int extra) {
		Vector3 point = getOffsetAt(1765140869);
		view.offsetX = (((int) point.x) - baseX) * 269727077;
		view.offsetY = (int) (-point.y) * -1799671305;
		view.offsetZ = (((int) point.z) - baseZ) * 300130081;
		// getOffsetAt hands back a new vector, so it is released once its three components are
		// copied.
		point.release5();
	}
	
	@Override
	public Vector3 getOffsetAt(int check) {
		Vector3 offset = Vector3.copy(basePosition);
		offset.rotate(facingRotation);
		Vector3 point = Vector3.sum(targetPosition, offset);
		offset.release5();
		return point;
	}
	
	@Override
	public boolean isInitialized() {
		// A true result means only that targetPosition.x is a number; the other components and the
		// target are not checked.
		return !Float.isNaN(targetPosition.x);
	}
	
	@Override
	public boolean isLoaded() {
		return !Float.isNaN(targetPosition.x);
	}
	
	@Override
	public void advanceMotionSlow(float delta, CollisionMap map, int[][][] heights) {
		if (target != null) {
			updateFacingChecked(map, heights, -1917144586);
			Quaternion rotation = computeFacingRotation((short) -5013);
			facingRotation.slerp(rotation, camera.getSmoothFactor(1914280448));
			rotation.releaseToPool();
			anchorPoint.setFrom(target.getCoordinates((byte) -49).toPointCopy(-954266175));
			camera.computeView(true, delta, targetPosition, camera.getViewAnglesAt(-2041714178), anchorPoint, offsetVector, -1114716378);
		}
	}
	
	@Override
	public void advanceMotionWithStep(float delta, CollisionMap map, int[][][] heights, int step) {
		if (target != null) {
			updateFacingChecked(map, heights, -1403924458);
			Quaternion rotation = computeFacingRotation((short) 7160);
			facingRotation.slerp(rotation, camera.getSmoothFactor(1914280448));
			rotation.releaseToPool();
			anchorPoint.setFrom(target.getCoordinates((byte) -44).toPointCopy(-188944219));
			camera.computeView(true, delta, targetPosition, camera.getViewAnglesAt(778964647), anchorPoint, offsetVector, -1114716378);
		}
	}
	
	@Override
	public Coordinate getPosition() {
		Vector3 point = getOffsetAt(828816038);
		Coordinate node = new Coordinate(plane * 1662291627, (int) point.x, (int) point.y, (int) point.z);
		point.release5();
		return node;
	}
	
	@Override
	public Coordinate getCurrentPosition() {
		Vector3 point = getOffsetAt(280492783);
		Coordinate node = new Coordinate(plane * 1662291627, (int) point.x, (int) point.y, (int) point.z);
		point.release5();
		return node;
	}
	
	@Override
	public void applyOffsetAbsolute(Camera2 view, int baseX, int baseZ) {
		Vector3 point = getOffsetAt(1071597429);
		view.offsetX = (((int) point.x) - baseX) * 269727077;
		view.offsetY = (int) (-point.y) * -1799671305;
		view.offsetZ = (((int) point.z) - baseZ) * 300130081;
		point.release5();
	}
	
	@Override
	public void applyOffsetRelative(Camera2 view, int baseX, int baseZ) {
		Vector3 point = getOffsetAt(-528524226);
		view.offsetX = (((int) point.x) - baseX) * 269727077;
		view.offsetY = (int) (-point.y) * -1799671305;
		view.offsetZ = (((int) point.z) - baseZ) * 300130081;
		point.release5();
	}
	
	@Override
	public Vector3 getEndPoint() {
		Vector3 offset = Vector3.copy(basePosition);
		offset.rotate(facingRotation);
		Vector3 point = Vector3.sum(targetPosition, offset);
		offset.release5();
		return point;
	}
	
	@Override
	public void advanceMotionFast(float delta, CollisionMap map, int[][][] heights) {
		if (target != null) {
			updateFacingChecked(map, heights, -1652518970);
			Quaternion rotation = computeFacingRotation((short) -2317);
			facingRotation.slerp(rotation, camera.getSmoothFactor(1914280448));
			rotation.releaseToPool();
			anchorPoint.setFrom(target.getCoordinates((byte) -4).toPointCopy(537844572));
			camera.computeView(true, delta, targetPosition, camera.getViewAnglesAt(-943716977), anchorPoint, offsetVector, -1114716378);
		}
	}
	
	@Override
	public Coordinate getLocation() {
		Vector3 point = getOffsetAt(-1912129996);
		Coordinate node = new Coordinate(plane * 1662291627, (int) point.x, (int) point.y, (int) point.z);
		point.release5();
		return node;
	}
	
	@Override
	public Coordinate getPositionAt(byte check) {
		Vector3 point = getOffsetAt(95926291);
		Coordinate node = new Coordinate(plane * 1662291627, (int) point.x, (int) point.y, (int) point.z);
		point.release5();
		return node;
	}
	
	@Override
	public void advanceMotionBurst(float delta, CollisionMap map, int[][][] heights) {
		if (target != null) {
			updateFacingChecked(map, heights, -1644633446);
			Quaternion rotation = computeFacingRotation((short) -2981);
			facingRotation.slerp(rotation, camera.getSmoothFactor(1914280448));
			rotation.releaseToPool();
			anchorPoint.setFrom(target.getCoordinates((byte) 4).toPointCopy(-205350156));
			camera.computeView(true, delta, targetPosition, camera.getViewAnglesAt(1667698609), anchorPoint, offsetVector, -1114716378);
		}
	}
	
	@Override
	public boolean hasPath(byte check) {
		return !Float.isNaN(targetPosition.x);
	}
	
	// When the target barely moves, its own forward direction decides the yaw instead
	Quaternion computeFacingRotation(short check) {
		// A pooled copy, so the caller owns the result and must return it with releaseToPool.
		Quaternion rotation = Quaternion.pooledCopy(baseRotation);
		if (followFacing) {
			Vector3 direction = target.getMovement(1243687029);
			// If the target's movement is shorter than the threshold, its heading is taken from
			// its own rotation applied to the unit vector (0,0,1), instead of from its movement.
			if (direction.magnitude() < maxRange * -1089211041) {
				direction.release5();
				direction = Vector3.acquireAt(0.0F, 0.0F, 1.0F);
				Quaternion targetRotation = target.getRotation(313688749);
				direction.rotate(targetRotation);
			}
			// Flattening to the XZ plane makes the yaw depend only on horizontal heading, so
			// climbing or falling does not tilt the camera.
			direction.y = 0.0F;
			// atan2(x, z) measures yaw from +Z toward +X: a direction of (1,0,1) gives π/4 and
			// (0,0,-1) gives π.
			float yaw = (float) Math.atan2(direction.x, direction.z);
			direction.release5();
			Quaternion yawRotation = new Quaternion();
			yawRotation.setAxisAngle(0.0F, 1.0F, 0.0F, yaw);
			// Applies the yaw about the Y axis on top of the base rotation, so the offset keeps
			// its pitch and roll from baseRotation.
			rotation.multiplyBy(yawRotation);
		}
		return rotation;
	}
	
	/**
	 * Gives the same result as computeFacingRotation, and the caller must likewise release it to
	 * the pool.
	 */
	Quaternion computeFacing() {
		Quaternion rotation = Quaternion.pooledCopy(baseRotation);
		if (followFacing) {
			Vector3 direction = target.getMovement(-2065886732);
			if (direction.magnitude() < maxRange * -1089211041) {
				direction.release5();
				direction = Vector3.acquireAt(0.0F, 0.0F, 1.0F);
				Quaternion targetRotation = target.getRotation(91084252);
				direction.rotate(targetRotation);
			}
			direction.y = 0.0F;
			float yaw = (float) Math.atan2(direction.x, direction.z);
			direction.release5();
			Quaternion yawRotation = new Quaternion();
			yawRotation.setAxisAngle(0.0F, 1.0F, 0.0F, yaw);
			rotation.multiplyBy(yawRotation);
		}
		return rotation;
	}
	
	/**
	 * Returns the live field rather than a copy, so any change the caller makes alters this
	 * controller's state.
	 */
	public Vector3 getTargetPosition(int check) {
		return targetPosition;
	}
	
	public Vector3 getBasePosition(int check) {
		return basePosition;
	}
	
	/**
	 * Derived from baseRotation, not the smoothed facingRotation, so it ignores the target's
	 * heading.
	 */
	public float getFacingAngle(int check) {
		return DynamicModelSlot.extractAngle(baseRotation, (byte) 95);
	}
	
	public Vector3 getBasePositionDirect() {
		return basePosition;
	}
	
	public Vector3 getTargetPositionDirect() {
		return targetPosition;
	}
	
	public float getFacingAngleAlt() {
		return DynamicModelSlot.extractAngle(baseRotation, (byte) 54);
	}
	
	public float getFacingAngleRaw() {
		return DynamicModelSlot.extractAngle(baseRotation, (byte) -24);
	}
	
	/**
	 * Uses another angle routine on the same baseRotation, so its result may differ from the
	 * extractAngle-based getters.
	 */
	public float getFacingAngleRawAlt() {
		return SortedPair.computeAngle(baseRotation, -1916018745);
	}
	
	public float getFacingAngleFrom(byte check) {
		return SortedPair.computeAngle(baseRotation, -1590883231);
	}
	
	void updateFacingChecked(CollisionMap map, int[][][] heights, int check) {
		// Skips everything while targetPosition is still NaN, or when neither camera axis flag is
		// on.
		if (hasPath((byte) -122) && (camera.isXAxisEnabled(198496723) || camera.isYAxisEnabled((byte) 21))) {
			Quaternion rotation = computeFacingRotation((short) -4089);
			if ((camera.isYAxisEnabled((byte) -49)) && heights != null) {
				
			}
			// The pooled rotation goes back to the pool on every path through this branch.
			rotation.releaseToPool();
		}
	}
	
	void updateFacingLate(CollisionMap mapData, int[][][] plane) {
		if (hasPath((byte) 70) && (camera.isXAxisEnabled(-711222252) || camera.isYAxisEnabled((byte) 11))) {
			Quaternion rotation = computeFacingRotation((short) 30311);
			if ((camera.isYAxisEnabled((byte) 6)) && plane != null) {
				
			}
			rotation.releaseToPool();
		}
	}
	
	void updateFacing(CollisionMap mapData, int[][][] plane) {
		if (hasPath((byte) 44) && (camera.isXAxisEnabled(32167866) || camera.isYAxisEnabled((byte) 41))) {
			Quaternion rotation = computeFacingRotation((short) 17887);
			if ((camera.isYAxisEnabled((byte) -19)) && plane != null) {
				
			}
			rotation.releaseToPool();
		}
	}
	
	/**
	 * Pops one array id from the script int stack and pushes one value in its place: the array's
	 * length, or 0 when the definition has no values. The net stack depth is therefore unchanged.
	 */
	static final void pushArrayLength(ScriptState scriptState, int flag) {
		int arrayId = scriptState.intStack[(scriptState.stackPointer -= 98312473) * -937710807];
		ArrayDefinition array = FileIndex.arrayDefinitions.getDefinition(arrayId, (short) -30449);
		if (array.values == null) scriptState.intStack[(scriptState.stackPointer += 98312473) * -937710807 - 1] = 0;
		else scriptState.intStack[(scriptState.stackPointer += 98312473) * -937710807 - 1] = array.values.length;
	}
	
	static boolean checkPendingRequest(int i) {
		// Sets the login mode and context first, so applyLoginCredentials sees them when it runs.
		LoginHandler.loginMode = 1878653056;
		LoginHandler.activeContext = client.loginContextAlt;
		// The first argument is true only when the scaled credential hash equals -1; that same
		// scaled hash is also passed on, and the call's result is returned as is.
		return LoginSetup.applyLoginCredentials(971601016738667023L * LoginHandler.credentialHash == -1L, true, "", "", LoginHandler.credentialHash * 971601016738667023L);
	}
}
