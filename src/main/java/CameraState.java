import java.nio.ByteBuffer;

/**
 * Static helpers that several parts reach through this name. toBytes and readBytes unwrap what
 * Node.wrap and Node.wrapBytes hold: a plain byte array, or a byte buffer for data kept outside
 * the heap. The two shared instances are the states a camera can be in.
 */
public class CameraState {

	public static final CameraState ACTIVE = new CameraState();

	public static final CameraState INACTIVE = new CameraState();

	/** A loading-screen setting a script sets (PositionKey.loadSettingsFromStack); stored *1236607213. */
	static int stateId;

	/**
	 * Gives the held bytes, or null when nothing is held. With copy set the caller gets its own
	 * array; otherwise a held array is returned as it is.
	 */
	public static byte[] toBytes(Object held, boolean copy, int dummy) {
		if (held == null) {
			return null;
		}
		if (held instanceof byte[]) {
			byte[] bytes = (byte[]) held;
			return copy ? (byte[]) bytes.clone() : bytes;
		}
		if (held instanceof ByteBuffer) {
			// A buffer always gives a fresh array, read from its start without moving its position.
			ByteBuffer buffer = ((ByteBuffer) held).duplicate();
			buffer.position(0);
			byte[] bytes = new byte[buffer.capacity()];
			buffer.get(bytes);
			return bytes;
		}
		throw new IllegalArgumentException();
	}

	/**
	 * Same as toBytes.
	 */
	public static byte[] readBytes(Object held, boolean copy, int dummy) {
		return toBytes(held, copy, dummy);
	}

	/**
	 * Every option flag (OptionFlag.ZERO and ONE), for ArrayLookup.lookup by the id a decoder
	 * reads (RegionTools' opcode 4).
	 */
	static OptionFlag[] getState(int dummy) {
		return new OptionFlag[] { OptionFlag.ZERO, OptionFlag.ONE };
	}

	/**
	 * The actor's turn this tick (SceneObject.updatePlayerPosition): its yaw steps toward the yaw
	 * its movement set (Actor.updateRotation, which nothing else runs); the change in yaw is
	 * returned for the movement update that follows (Camera2.updateCamera2).
	 */
	static int computeCamera(Actor entity, int unused) {
		return entity.updateRotation();
	}

	// Script op 22: the first commit does not have its body.
	static final void handleOp22(ScriptState state, int dummy) {
		throw ClientScriptOps.absent(22);
	}

	// Script op 91: the first commit does not have its body.
	static final void handleOp91(ScriptState state, int dummy) {
		throw ClientScriptOps.absent(91);
	}
}
