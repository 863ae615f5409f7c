/**
 * Static collision helpers; the class cannot be instantiated, because its constructor throws
 * Error. resolveCollision works on its Vector3 arguments in place. It rebuilds velocity from the
 * end-start offset as seen in the rotated frame, then moves end or snaps it back, so callers read
 * the results from end and velocity. computeMinOverlap compares two row spans over the range they
 * share. clearCachedModel resets the model held by CachedModelHolder.
 */
public class CollisionUtil {
	public static final int CODE_45 = 45;
	public static final int CODE_NEG3 = -3;
	public static final int CODE_NEG4 = -4;
	public static final int CODE_35 = 35;
	public static final int CODE_1 = 1;
	public static final int CODE_2 = 2;
	public static final int CODE_3 = 3;
	public static final int CODE_15 = 15;
	public static final int CODE_7 = 7;
	public static final int CODE_9 = 9;
	public static final int CODE_53 = 53;
	public static final int CODE_21 = 21;
	public static final int CODE_23 = 23;
	public static final int CODE_29 = 29;
	public static final int CODE_6 = 6;
	public static final int CODE_42 = 42;
	public static final int CODE_NEG2 = -2;
	public static final int CODE_48 = 48;
	public static final int CODE_49 = 49;
	public static final int CODE_52 = 52;
	public static final int CODE_NEG5 = -5;

	CollisionUtil() throws Throwable {
		throw new Error();
	}

	public static void resolveCollision(float deltaTime, Vector3 start, Quaternion rotation,
			Vector3 end, Vector3 velocity, Vector3 bounds, float damping, short s15) {
		// With no offset nothing moves, and end and velocity are left as they are.
		if (end.isEqualTo(start)) {
			return;
		}
		Vector3 origin = Vector3.acquireAt(0.0F, 0.0F, 0.0F);
		Vector3 direction = Vector3.copy(Vector3.differenceCopy(end, start));
		direction.rotate(rotation);
		// origin is zero, so offset equals the rotated direction; its length drives both the early
		// exit and the final snap.
		Vector3 offset = Vector3.differenceCopy(direction, origin);
		float offsetLength = offset.magnitude();
		// The negated test also catches a NaN length, since NaN <= 5120 is false; each of these
		// cases pins end to start and stops the motion.
		if (bounds.x == Float.POSITIVE_INFINITY
				|| Float.isNaN(start.x) || !(offsetLength <= 5120.0F)) {
			end.setFrom(start);
			velocity.zero();
			return;
		}
		// The caller's rotation is negated for the axes and restored after.
		rotation.negateVector();
		Vector3 axisX = Vector3.acquireAt(1.0F, 0.0F, 0.0F);
		Vector3 axisY = Vector3.acquireAt(0.0F, 1.0F, 0.0F);
		Vector3 axisZ = Vector3.acquireAt(0.0F, 0.0F, 1.0F);
		axisX.rotate(rotation);
		axisY.rotate(rotation);
		axisZ.rotate(rotation);
		rotation.negateVector();
		// Projects velocity onto the three rotated axes, giving its components in the rotated
		// frame.
		Vector3 dots = Vector3.acquireAt(
				Vector3.dotProduct(axisX, velocity),
				Vector3.dotProduct(axisY, velocity),
				Vector3.dotProduct(axisZ, velocity));
		Vector3 correction = Vector3.copy(dots);
		// Each axis becomes correction = (dot + offset*bound*deltaTime) / damping, e.g. dot 2,
		// offset 4, bound 0.5, deltaTime 1, damping 2 gives 2; a damping of zero yields infinite
		// or NaN components.
		Vector3 scaledBounds = Vector3.acquireAt(
				offset.x * bounds.x,
				bounds.y * offset.y,
				offset.z * bounds.z);
		correction.addScaled(scaledBounds, deltaTime);
		correction.divideBy(damping);
		// Recombines the three frame components along the same axes to form the new velocity.
		Vector3 response = Vector3.scaled(axisX, correction.x);
		response.addScaled(axisY, correction.y);
		response.addScaled(axisZ, correction.z);
		velocity.setFrom(response);
		// Offsets shorter than one unit count as settled: end snaps to start and the velocity just
		// computed is discarded.
		if (offsetLength < 1.0F) {
			end.setFrom(start);
			velocity.zero();
		} else {
			end.add(Vector3.scaled(velocity, deltaTime));
		}
	}

	/**
	 * Drops the cached model and marks it not ready.
	 */
	static void clearCachedModel(short s) {
		CachedModelHolder.cachedModel = null;
		CachedModelHolder.cachedModelReady = false;
	}

	/**
	 * Spans are [starts[i], starts[i]+lengths[i]) and only their shared range is scanned; e.g.
	 * startA 2 length 4 with startB 4 length 5 gives lo 4, hi 6, offA 2, offB 0. With no overlap
	 * the loop is skipped, and the result is the negated smaller weight.
	 */
	static int computeMinOverlap(byte[][] bRows, byte[][] aRows,
			int[] starts, byte[] weights, int[] lengths,
			int indexA, int indexB, int unused) {
		int startA = starts[indexA];
		int endA = startA + lengths[indexA];
		int startB = starts[indexB];
		int endB = startB + lengths[indexB];
		int lo = startA;
		if (startB > startA) lo = startB;
		int hi = endA;
		if (endB < endA) hi = endB;
		// Weights are read unsigned (0..255) while row bytes are signed, so a row sum can be
		// negative and pull the minimum below zero.
		int minValue = weights[indexA] & 0xFF;
		if ((weights[indexB] & 0xFF) < minValue) minValue = weights[indexB] & 0xFF;
		byte[] rowA = aRows[indexA];
		byte[] rowB = bRows[indexB];
		int offA = lo - startA;
		int offB = lo - startB;
		for (int i = lo; i < hi; i++) {
			int sum = rowA[offA++] + rowB[offB++];
			if (sum < minValue) minValue = sum;
		}
		return -minValue;
	}
}
