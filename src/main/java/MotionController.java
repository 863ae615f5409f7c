/*
 * Abstract base for camera motion controllers. It keeps the Camera3 handed to its constructor and
 * declares what a controller provides: reading its state from an RS2Buffer, reporting positions,
 * advancing by a time step against collision data, and writing its offset into a Camera2. Two
 * static helpers sit alongside: one copies a byte range out of an array or a ByteBuffer, and the
 * other indexes records by key.
 */
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public abstract class MotionController
{
	/**
	 * Set once by the constructor. AcceleratedPathController reads its rates and cap from it.
	 */
	Camera3 camera;
	public abstract boolean isInitialized();
	public abstract Coordinate getCurrentPosition();
	public abstract void readState(RS2Buffer buffer);
	public abstract Coordinate getPositionAt(byte unused);
	public abstract void applyOffsetAbsolute(Camera2 camera, int posA, int posB);
	public abstract void advanceMotionFast(float deltaTime, CollisionMap collision, int[][][] flags);
	public abstract boolean isLoaded();
	public abstract void advanceMotionWithStep(float elapsed, CollisionMap collision, int[][][] flags, int multiplier);
	public abstract Vector3 getStartPoint();
	public abstract boolean hasPath(byte unused);
	public abstract Coordinate getLocation();
	public abstract Vector3 getTargetPoint();
	public abstract Coordinate getPosition();
	public abstract void applyOffsetRelative(Camera2 camera, int basePosA, int basePosB);
	public abstract Vector3 getMidPoint();
	public abstract void loadState(RS2Buffer state, byte unused);
	public abstract void restoreState(RS2Buffer buffer);
	public abstract Vector3 getEndPoint();
	public abstract void advanceMotionSlow(float deltaTime, CollisionMap collision, int[][][] flags);
	public abstract Vector3 getOffsetAt(int index);
	public abstract void advanceMotionBurst(float elapsed, CollisionMap collision, int[][][] flags);
	MotionController(Camera3 camera) {
		super();
		this.camera = camera;
	}
	
	public abstract void advanceMotion(float deltaTime, CollisionMap collision, int[][][] flags);
	
	public abstract void applyOffsetTo(Camera2 camera, int posA, int posB, int mode);

	/**
	 * Returns null for null input and throws for any type other than byte[] or ByteBuffer. A byte
	 * array is copied from skip for length bytes, with zeros padding past its end. A ByteBuffer
	 * has its position moved to skip and then advanced by length, and it throws if fewer bytes
	 * remain.
	 */
	public static byte[] extractBytes(Object input, int skip, int length, int extra) {
		if (input == null) {
			return null;
		} else {
			byte[] out;
			byte[] src;
			if (input instanceof byte[]) {
				src = (byte[]) input;
				out = Arrays.copyOfRange(src, skip, length + skip);
			} else if (input instanceof ByteBuffer) {
				ByteBuffer buffer = (ByteBuffer)input;
				out = new byte[length];
				buffer.position(skip);
				buffer.get(out, 0, length);
			} else {
				throw new IllegalArgumentException();
			}

			return out;
		}
	}
	
	/**
	 * Null or empty input gives null, not an empty map. A later record with the same key replaces
	 * an earlier one: keys 5, 7, 5 give two entries, with 5 mapped to the third record.
	 */
	public static Map buildKeyedMap(VarTypeList[] records, int flags) {
		if (records != null && records.length != 0) {
			HashMap keyedMap = new HashMap<>();
			VarTypeList[] entries = records;

			for (int idx = 0; idx < entries.length; ++idx) {
				VarTypeList current = entries[idx];
				keyedMap.put(current.key, current);
			}

			return keyedMap;
		} else {
			return null;
		}
	}
}
