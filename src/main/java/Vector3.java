/**
 * Holds a mutable three-component float vector with in-place arithmetic, matrix and quaternion
 * transforms, and a static stack of spare instances shared across threads. Instance methods such
 * as add, scale or cross overwrite this vector. Static helpers like sum, difference and
 * crossProduct first take a copy of their first argument through copy, then apply the matching
 * in-place method, so their inputs stay unchanged. initPool must size the pool before release can
 * keep anything. acquire, copy and acquireAt pop a spare or allocate when none is left, release
 * pushes one back, and each of them locks on the current pool array.
 */
public class Vector3 {
	public float x;
	public float y;
	public float z;

	static {
		new Vector3(0.0F, 0.0F, 0.0F);
	}

	/**
	 * Capacity set by initPool. Release keeps at most poolLimit - 1 instances, so with the initial
	 * value 0 nothing is ever kept and every acquire allocates.
	 */
	static int poolLimit;
	/**
	 * Stack of spare vectors: entries below index poolCount are available and the top is at
	 * poolCount - 1. The array also serves as the lock object for all acquire and release calls.
	 */
	static Vector3[] pool = new Vector3[0];
	/**
	 * Number of spare vectors currently stacked in pool.
	 */
	static int poolCount;

	/**
	 * Component-wise product, not a dot or cross product; e.g. (1,2,3) times (4,5,6) gives
	 * (4,10,18).
	 */
	final void multiply(Vector3 vector3) {
		x *= vector3.x;
		y *= vector3.y;
		z *= vector3.z;
	}

	/**
	 * Component-wise division under IEEE float rules: a zero divisor component gives an infinite
	 * result component, or NaN when both are zero, rather than an exception.
	 */
	final void divide(Vector3 vector3) {
		x /= vector3.x;
		y /= vector3.y;
		z /= vector3.z;
	}

	public final void add(Vector3 vector3) {
		x += vector3.x;
		y += vector3.y;
		z += vector3.z;
	}

	/**
	 * All three arguments are evaluated from the old components before set assigns any, so no
	 * temporaries are needed; e.g. (1,0,0) cross (0,1,0) becomes (0,0,1).
	 */
	final void cross(Vector3 vector3) {
		set(y * vector3.z - z * vector3.y, z * vector3.x - x * vector3.z,
				x * vector3.y - y * vector3.x);
	}

	/**
	 * Euclidean length, with the squares summed in float and widened to double for Math.sqrt;
	 * gives the same value as magnitude.
	 */
	public final float length() {
		return (float) Math.sqrt(x * x + y * y + z * z);
	}

	/**
	 * Scales by one reciprocal instead of three divisions. A zero vector yields 1/0 = Infinity and
	 * 0 * Infinity = NaN, so every component turns NaN.
	 */
	public final void normalize() {
		float inverseLength = 1.0F / magnitude();
		x *= inverseLength;
		y *= inverseLength;
		z *= inverseLength;
	}

	public final void scale(float factor) {
		x *= factor;
		y *= factor;
		z *= factor;
	}

	/**
	 * Returns the component-wise product in a vector from copy, so the caller owns it and may hand
	 * it back with release; first and second are not changed.
	 */
	public static final Vector3 product(Vector3 first, Vector3 second) {
		Vector3 result = copy(first);
		result.multiply(second);
		return result;
	}

	/**
	 * Same computation as product.
	 */
	public static final Vector3 product2(Vector3 first, Vector3 second) {
		Vector3 result = copy(first);
		result.multiply(second);
		return result;
	}

	// Takes a vector from the shared pool (or allocates one) holding a copy of the source
	public static Vector3 copy(Vector3 vector3) {
		Vector3[] vector3s;
		// poolCount is decremented before pool[poolCount] is read. With poolCount 3, the spare at
		// index 2 is overwritten with the source values and returned.
		synchronized (vector3s = pool) {
			// An empty pool falls back to a new instance, which a later release can add to the
			// pool.
			if (poolCount == 0)
				return new Vector3(vector3);
			pool[--poolCount].setFrom(vector3);
			return pool[poolCount];
		}
	}

	/**
	 * Behaves like copy: pops a spare and overwrites it with source, or allocates when none is
	 * left.
	 */
	public static Vector3 acquireCopy(Vector3 source) {
		Vector3[] vector3s;
		synchronized (vector3s = pool) {
			if (poolCount == 0)
				return new Vector3(source);
			pool[--poolCount].setFrom(source);
			return pool[poolCount];
		}
	}

	public final void subtract(Vector3 vector3) {
		x -= vector3.x;
		y -= vector3.y;
		z -= vector3.z;
	}

	/**
	 * Returns a vector set to (0,0,0). A popped spare must be cleared with zero because it still
	 * carries values from its previous use.
	 */
	public static Vector3 acquire() {
		Vector3[] vector3s;
		synchronized (vector3s = pool) {
			if (poolCount == 0)
				return new Vector3();
			pool[--poolCount].zero();
			return pool[poolCount];
		}
	}

	/**
	 * Pops a spare and sets it to the given components, or constructs a new one when the pool is
	 * empty.
	 */
	public static Vector3 acquireAt(float localX, float localY, float localZ) {
		Vector3[] vector3s;
		synchronized (vector3s = pool) {
			if (poolCount == 0)
				return new Vector3(localX, localY, localZ);
			pool[--poolCount].set(localX, localY, localZ);
			return pool[poolCount];
		}
	}

	/**
	 * Sum of component products; e.g. (1,2,3) dot (4,5,6) = 4 + 10 + 18 = 32.
	 */
	public final float dot(Vector3 vector3) {
		return x * vector3.x + y * vector3.y + z * vector3.z;
	}

	/**
	 * Treats the matrix as three rows of four, with the fourth column added to each result row as
	 * a translation.
	 */
	public final void transformPoint(Matrix42 matrix) {
		// x and y are saved because they are overwritten before the y and z rows read them; z
		// needs no copy because its row is computed last.
		float xOld = x;
		float yOld = y;
		x = matrix.m00 * xOld + matrix.m01 * yOld + matrix.m02 * z
				+ matrix.m03;
		y = matrix.m10 * xOld + matrix.m11 * yOld + matrix.m12 * z
				+ matrix.m13;
		z = matrix.m20 * xOld + matrix.m21 * yOld + matrix.m22 * z
				+ matrix.m23;
	}

	// Applies only the rotation/scale part of the matrix, without translation
	public final void transformVector(Matrix42 matrix) {
		float xOld = x;
		float yOld = y;
		// Same rows as transformPoint without the m03, m13 and m23 terms, so direction vectors are
		// rotated and scaled but not moved.
		x = matrix.m00 * xOld + matrix.m01 * yOld + matrix.m02 * z;
		y = matrix.m10 * xOld + matrix.m11 * yOld + matrix.m12 * z;
		z = matrix.m20 * xOld + matrix.m21 * yOld + matrix.m22 * z;
	}

	/**
	 * Only strictly negative components flip. -0.0 is not less than 0.0 and stays as it is, and
	 * NaN stays NaN.
	 */
	public final void absolute() {
		if (x < 0.0F)
			x *= -1.0F;
		if (y < 0.0F)
			y *= -1.0F;
		if (z < 0.0F)
			z *= -1.0F;
	}

	/**
	 * Exact float comparison with no tolerance: 0.0 and -0.0 count as equal, while any NaN
	 * component makes the result false.
	 */
	public boolean isEqualTo(Vector3 vector3) {
		if (x == vector3.x && y == vector3.y && z == vector3.z)
			return true;
		return false;
	}

	/**
	 * Reads three successive floats from the buffer as x, then y, then z; reordering the calls
	 * would change which component each value lands in.
	 */
	Vector3(RS2Buffer buffer) {
		x = buffer.readFloat(-1814861491);
		y = buffer.readFloat(-1416096433);
		z = buffer.readFloat(-1171643347);
	}

	/**
	 * Uses Java's float-to-string conversion, e.g. (1,2,3) gives "1.0, 2.0, 3.0".
	 */
	public String format() {
		return x + ", " + y + ", " + z;
	}

	public void set(float localX, float localY, float localZ) {
		x = localX;
		y = localY;
		z = localZ;
	}

	/**
	 * Passing this vector itself is harmless, since all three values are read before set assigns.
	 */
	public void setFrom(Vector3 vector3) {
		set(vector3.x, vector3.y, vector3.z);
	}

	public Vector3() {
	}

	public Vector3(float localX, float localY, float localZ) {
		x = localX;
		y = localY;
		z = localZ;
	}

	/**
	 * Copy constructor used by the pool helpers when no spare is left.
	 */
	Vector3(Vector3 vector3) {
		x = vector3.x;
		y = vector3.y;
		z = vector3.z;
	}

	/**
	 * Same computation as normalize, including NaN components for a zero vector.
	 */
	public final void normalize2() {
		float inverseLength = 1.0F / magnitude();
		x *= inverseLength;
		y *= inverseLength;
		z *= inverseLength;
	}

	public final void negate() {
		x = -x;
		y = -y;
		z = -z;
	}

	public void setXyz(float localX, float localY, float localZ) {
		x = localX;
		y = localY;
		z = localZ;
	}

	/**
	 * Subtracts raw offsets without needing a second Vector3.
	 */
	public final void subtractXyz(float deltaX, float deltaY, float deltaZ) {
		x -= deltaX;
		y -= deltaY;
		z -= deltaZ;
	}

	/**
	 * Used by the normalize variants. The squares are summed in float, so very large components
	 * can overflow to Infinity before the root is taken.
	 */
	public final float magnitude() {
		return (float) Math.sqrt(x * x + y * y + z * z);
	}

	public final void zero() {
		x = y = z = 0.0F;
	}

	/**
	 * Scalar division; a divisor of 0 gives infinite components, or NaN for components that are
	 * themselves zero.
	 */
	public final void divideBy(float divisor) {
		x /= divisor;
		y /= divisor;
		z /= divisor;
	}

	/**
	 * Adds vector3 times factor without a temporary; e.g. (1,1,1) plus (2,0,0) scaled by 0.5 gives
	 * (2,1,1).
	 */
	public final void addScaled(Vector3 vector3, float factor) {
		x += vector3.x * factor;
		y += vector3.y * factor;
		z += vector3.z * factor;
	}

	/**
	 * Blends this toward target as this*(1-factor) + target*factor: factor 0 keeps this and 1
	 * yields target. E.g. (0,0,0) toward (10,20,30) with 0.25 gives (2.5,5,7.5). The target term
	 * comes from the pool via scaled.
	 */
	public final void lerp(Vector3 target, float factor) {
		scale(1.0F - factor);
		add(scaled(target, factor));
	}

	public String format2() {
		return x + ", " + y + ", " + z;
	}

	/**
	 * Replaces the pool with an empty array of the given size and resets the count, dropping any
	 * spares held in the old array. With size 4, release keeps up to 3 vectors.
	 */
	public static void initPool(int size) {
		poolLimit = size;
		pool = new Vector3[poolLimit];
		poolCount = 0;
	}

	public final void zero2() {
		x = y = z = 0.0F;
	}

	/**
	 * Same as acquireAt.
	 */
	public static Vector3 acquireAt2(float localX, float localY, float localZ) {
		Vector3[] vector3s;
		synchronized (vector3s = pool) {
			if (poolCount == 0)
				return new Vector3(localX, localY, localZ);
			pool[--poolCount].set(localX, localY, localZ);
			return pool[poolCount];
		}
	}

	public static Vector3 acquireAt3(float localX, float localY, float localZ) {
		Vector3[] vector3s;
		synchronized (vector3s = pool) {
			if (poolCount == 0)
				return new Vector3(localX, localY, localZ);
			pool[--poolCount].set(localX, localY, localZ);
			return pool[poolCount];
		}
	}

	public static void initPool2(int size) {
		poolLimit = size;
		pool = new Vector3[poolLimit];
		poolCount = 0;
	}

	/**
	 * Same as copy.
	 */
	public static Vector3 acquireCopy2(Vector3 source) {
		Vector3[] vector3s;
		synchronized (vector3s = pool) {
			if (poolCount == 0)
				return new Vector3(source);
			pool[--poolCount].setFrom(source);
			return pool[poolCount];
		}
	}

	public static Vector3 acquireCopy3(Vector3 source) {
		Vector3[] vector3s;
		synchronized (vector3s = pool) {
			if (poolCount == 0)
				return new Vector3(source);
			pool[--poolCount].setFrom(source);
			return pool[poolCount];
		}
	}

	public static void initPool3(int size) {
		poolLimit = size;
		pool = new Vector3[poolLimit];
		poolCount = 0;
	}

	public static Vector3 acquireCopy4(Vector3 source) {
		Vector3[] vector3s;
		synchronized (vector3s = pool) {
			if (poolCount == 0)
				return new Vector3(source);
			pool[--poolCount].setFrom(source);
			return pool[poolCount];
		}
	}

	// Returns this vector to the shared pool if there is room left
	public void release() {
		Vector3[] vector3s;
		synchronized (vector3s = pool) {
			// Pushes only while poolCount is below poolLimit - 1, so one slot always stays unused.
			// Past that, the vector is left to the garbage collector. After release the caller
			// must stop using the vector, because a later acquire can hand it out and overwrite
			// it.
			if (poolCount < poolLimit - 1)
				pool[poolCount++] = this;
		}
	}

	public void release2() {
		Vector3[] vector3s;
		synchronized (vector3s = pool) {
			if (poolCount < poolLimit - 1)
				pool[poolCount++] = this;
		}
	}

	public void release3() {
		Vector3[] vector3s;
		synchronized (vector3s = pool) {
			if (poolCount < poolLimit - 1)
				pool[poolCount++] = this;
		}
	}

	public void release4() {
		Vector3[] vector3s;
		synchronized (vector3s = pool) {
			if (poolCount < poolLimit - 1)
				pool[poolCount++] = this;
		}
	}

	/**
	 * Overwrites this vector in place with three floats read in x, y, z order, the same order as
	 * the buffer constructor.
	 */
	public void readFrom(RS2Buffer stream) {
		x = stream.readFloat(-1531129149);
		y = stream.readFloat(-995691978);
		z = stream.readFloat(-1924268338);
	}

	public void readFrom2(RS2Buffer stream) {
		x = stream.readFloat(-2142145478);
		y = stream.readFloat(-1649936689);
		z = stream.readFloat(-410625831);
	}

	public void readFrom3(RS2Buffer stream) {
		x = stream.readFloat(-320397382);
		y = stream.readFloat(-417647041);
		z = stream.readFloat(-1891875309);
	}

	@Override
	public String toString() {
		// Builds the same text as format.
		return new StringBuilder().append(x).append(", ").append(y).append(", ").append(z).toString();
	}

	public void setFrom2(Vector3 vector3) {
		set(vector3.x, vector3.y, vector3.z);
	}

	public void setFrom3(Vector3 vector3) {
		set(vector3.x, vector3.y, vector3.z);
	}

	public void setFrom4(Vector3 vector3) {
		set(vector3.x, vector3.y, vector3.z);
	}

	public void release5() {
		Vector3[] vector3s;
		synchronized (vector3s = pool) {
			if (poolCount < poolLimit - 1)
				pool[poolCount++] = this;
		}
	}

	/**
	 * Same as cross.
	 */
	final void cross2(Vector3 vector3) {
		set(y * vector3.z - z * vector3.y, z * vector3.x - x * vector3.z,
				x * vector3.y - y * vector3.x);
	}

	final void divide2(Vector3 vector3) {
		x /= vector3.x;
		y /= vector3.y;
		z /= vector3.z;
	}

	public final void scale2(float factor) {
		x *= factor;
		y *= factor;
		z *= factor;
	}

	final void cross3(Vector3 vector3) {
		set(y * vector3.z - z * vector3.y, z * vector3.x - x * vector3.z,
				x * vector3.y - y * vector3.x);
	}

	final void divide3(Vector3 vector3) {
		x /= vector3.x;
		y /= vector3.y;
		z /= vector3.z;
	}

	public final void add2(Vector3 vector3) {
		x += vector3.x;
		y += vector3.y;
		z += vector3.z;
	}

	/**
	 * Returns first + second in a pooled or new vector, e.g. (1,2,3) + (4,5,6) = (5,7,9).
	 */
	public static final Vector3 sum(Vector3 first, Vector3 second) {
		Vector3 result = copy(first);
		result.add(second);
		return result;
	}

	final void multiply2(Vector3 vector3) {
		x *= vector3.x;
		y *= vector3.y;
		z *= vector3.z;
	}

	public final void negate2() {
		x = -x;
		y = -y;
		z = -z;
	}

	public final float magnitude2() {
		return (float) Math.sqrt(x * x + y * y + z * z);
	}

	public final void transformPoint2(Matrix42 matrix) {
		float xOld = x;
		float yOld = y;
		x = matrix.m00 * xOld + matrix.m01 * yOld + matrix.m02 * z
				+ matrix.m03;
		y = matrix.m10 * xOld + matrix.m11 * yOld + matrix.m12 * z
				+ matrix.m13;
		z = matrix.m20 * xOld + matrix.m21 * yOld + matrix.m22 * z
				+ matrix.m23;
	}

	public final void subtractXyz2(float deltaX, float deltaY, float deltaZ) {
		x -= deltaX;
		y -= deltaY;
		z -= deltaZ;
	}

	public final void divideBy2(float divisor) {
		x /= divisor;
		y /= divisor;
		z /= divisor;
	}

	public final float dot2(Vector3 vector3) {
		return x * vector3.x + y * vector3.y + z * vector3.z;
	}

	final void divide4(Vector3 vector3) {
		x /= vector3.x;
		y /= vector3.y;
		z /= vector3.z;
	}

	public final void add3(Vector3 vector3) {
		x += vector3.x;
		y += vector3.y;
		z += vector3.z;
	}

	public final float dot3(Vector3 vector3) {
		return x * vector3.x + y * vector3.y + z * vector3.z;
	}

	public final void zero3() {
		x = y = z = 0.0F;
	}

	public final void negate3() {
		x = -x;
		y = -y;
		z = -z;
	}

	public final void absolute2() {
		if (x < 0.0F)
			x *= -1.0F;
		if (y < 0.0F)
			y *= -1.0F;
		if (z < 0.0F)
			z *= -1.0F;
	}

	/**
	 * Static form of dot that delegates to dot3, so neither argument changes and no vector is
	 * acquired.
	 */
	public static final float dotProduct(Vector3 first, Vector3 second) {
		return first.dot3(second);
	}

	final void divide5(Vector3 vector3) {
		x /= vector3.x;
		y /= vector3.y;
		z /= vector3.z;
	}

	public final void addScaled2(Vector3 vector3, float factor) {
		x += vector3.x * factor;
		y += vector3.y * factor;
		z += vector3.z * factor;
	}

	public boolean isEqualTo2(Vector3 vector3) {
		if (x == vector3.x && y == vector3.y && z == vector3.z)
			return true;
		return false;
	}

	public final float dot4(Vector3 vector3) {
		return x * vector3.x + y * vector3.y + z * vector3.z;
	}

	public final void add4(Vector3 vector3) {
		x += vector3.x;
		y += vector3.y;
		z += vector3.z;
	}

	/**
	 * Returns first - second without touching either argument; e.g. (5,5,5) - (1,2,3) = (4,3,2).
	 */
	public static final Vector3 difference(Vector3 first, Vector3 second) {
		Vector3 result = copy(first);
		result.subtract(second);
		return result;
	}

	// Rotates this vector by conjugating it with the quaternion
	public final void rotate(Quaternion quaternion) {
		// The vector is wrapped as a quaternion with w = 0 so it can take part in quaternion
		// products.
		Quaternion vectorQuat = Quaternion.acquireFromValues(x, y, z, 0.0F);
		Quaternion inverse = Quaternion.inverseOf(quaternion);
		// Left-multiplies by the inverse, and multiplyBy then applies quaternion on the right in
		// place, giving inverse * v * quaternion. Swapping the two sides rotates the opposite way.
		Quaternion rotated = Quaternion.productOf(inverse, vectorQuat);
		rotated.multiplyBy(quaternion);
		set(rotated.x, rotated.y, rotated.z);
		// The three temporaries are released only after set has copied the result out, because a
		// released quaternion can be reused by the next acquire.
		vectorQuat.releaseToPool();
		inverse.releaseToPool();
		rotated.releaseToPool();
	}

	final void cross4(Vector3 vector3) {
		set(y * vector3.z - z * vector3.y, z * vector3.x - x * vector3.z,
				x * vector3.y - y * vector3.x);
	}

	/**
	 * Argument order matters: second cross first is the negation of this result. Both inputs stay
	 * unchanged and the result comes from copy.
	 */
	public static final Vector3 crossProduct(Vector3 first,
			Vector3 second) {
		Vector3 result = copy(first);
		result.cross(second);
		return result;
	}

	public final void normalize3() {
		float inverseLength = 1.0F / magnitude();
		x *= inverseLength;
		y *= inverseLength;
		z *= inverseLength;
	}

	public final void zero4() {
		x = y = z = 0.0F;
	}

	public final void lerp2(Vector3 target, float factor) {
		scale(1.0F - factor);
		add(scaled(target, factor));
	}

	final void cross5(Vector3 vector3) {
		set(y * vector3.z - z * vector3.y, z * vector3.x - x * vector3.z,
				x * vector3.y - y * vector3.x);
	}

	public final void lerp3(Vector3 target, float factor) {
		scale(1.0F - factor);
		add(scaled(target, factor));
	}

	public static final Vector3 crossProduct2(Vector3 first,
			Vector3 second) {
		Vector3 result = copy(first);
		result.cross(second);
		return result;
	}

	/**
	 * Same steps as rotate, including releasing the temporaries after the result is read.
	 */
	public final void rotate2(Quaternion quaternion) {
		Quaternion vectorQuat = Quaternion.acquireFromValues(x, y, z, 0.0F);
		Quaternion inverse = Quaternion.inverseOf(quaternion);
		Quaternion rotated = Quaternion.productOf(inverse, vectorQuat);
		rotated.multiplyBy(quaternion);
		set(rotated.x, rotated.y, rotated.z);
		vectorQuat.releaseToPool();
		inverse.releaseToPool();
		rotated.releaseToPool();
	}

	/**
	 * Returns vector3 times factor in a vector from copy; the lerp variants take their target term
	 * from here.
	 */
	public static final Vector3 scaled(Vector3 vector3, float factor) {
		Vector3 result = copy(vector3);
		result.scale(factor);
		return result;
	}

	public final void transformVector2(Matrix42 matrix) {
		float xOld = x;
		float yOld = y;
		x = matrix.m00 * xOld + matrix.m01 * yOld + matrix.m02 * z;
		y = matrix.m10 * xOld + matrix.m11 * yOld + matrix.m12 * z;
		z = matrix.m20 * xOld + matrix.m21 * yOld + matrix.m22 * z;
	}

	public final float magnitude3() {
		return (float) Math.sqrt(x * x + y * y + z * z);
	}

	public final void add5(Vector3 vector3) {
		x += vector3.x;
		y += vector3.y;
		z += vector3.z;
	}

	public final void rotate3(Quaternion quaternion) {
		Quaternion vectorQuat = Quaternion.acquireFromValues(x, y, z, 0.0F);
		Quaternion inverse = Quaternion.inverseOf(quaternion);
		Quaternion rotated = Quaternion.productOf(inverse, vectorQuat);
		rotated.multiplyBy(quaternion);
		set(rotated.x, rotated.y, rotated.z);
		vectorQuat.releaseToPool();
		inverse.releaseToPool();
		rotated.releaseToPool();
	}

	/**
	 * Component-wise first / second in a pooled or new vector, with the same zero-divisor
	 * behaviour as divide.
	 */
	public static final Vector3 quotient(Vector3 first, Vector3 second) {
		Vector3 result = copy(first);
		result.divide(second);
		return result;
	}

	public final void add6(Vector3 vector3) {
		x += vector3.x;
		y += vector3.y;
		z += vector3.z;
	}

	final void cross6(Vector3 vector3) {
		set(y * vector3.z - z * vector3.y, z * vector3.x - x * vector3.z,
				x * vector3.y - y * vector3.x);
	}

	public static final Vector3 difference2(Vector3 first,
			Vector3 second) {
		Vector3 result = copy(first);
		result.subtract(second);
		return result;
	}

	public final void rotate4(Quaternion quaternion) {
		Quaternion vectorQuat = Quaternion.acquireFromValues(x, y, z, 0.0F);
		Quaternion inverse = Quaternion.inverseOf(quaternion);
		Quaternion rotated = Quaternion.productOf(inverse, vectorQuat);
		rotated.multiplyBy(quaternion);
		set(rotated.x, rotated.y, rotated.z);
		vectorQuat.releaseToPool();
		inverse.releaseToPool();
		rotated.releaseToPool();
	}

	public final void rotate5(Quaternion quaternion) {
		Quaternion vectorQuat = Quaternion.acquireFromValues(x, y, z, 0.0F);
		Quaternion inverse = Quaternion.inverseOf(quaternion);
		Quaternion rotated = Quaternion.productOf(inverse, vectorQuat);
		rotated.multiplyBy(quaternion);
		set(rotated.x, rotated.y, rotated.z);
		vectorQuat.releaseToPool();
		inverse.releaseToPool();
		rotated.releaseToPool();
	}

	/**
	 * Same blend as lerp.
	 */
	public final void lerp4(Vector3 target, float factor) {
		scale(1.0F - factor);
		add(scaled(target, factor));
	}

	public static final Vector3 crossProduct3(Vector3 first,
			Vector3 second) {
		Vector3 result = copy(first);
		result.cross(second);
		return result;
	}

	public static final Vector3 difference3(Vector3 first,
			Vector3 second) {
		Vector3 result = copy(first);
		result.subtract(second);
		return result;
	}

	public static final Vector3 difference4(Vector3 first,
			Vector3 second) {
		Vector3 result = copy(first);
		result.subtract(second);
		return result;
	}

	/**
	 * Same computation as normalize.
	 */
	public final void normalize4() {
		float inverseLength = 1.0F / magnitude();
		x *= inverseLength;
		y *= inverseLength;
		z *= inverseLength;
	}

	public final void divideBy3(float divisor) {
		x /= divisor;
		y /= divisor;
		z /= divisor;
	}

	public static final Vector3 quotient2(Vector3 first, Vector3 second) {
		Vector3 result = copy(first);
		result.divide(second);
		return result;
	}

	public static final Vector3 quotient3(Vector3 first, Vector3 second) {
		Vector3 result = copy(first);
		result.divide(second);
		return result;
	}

	public static final Vector3 quotient4(Vector3 first, Vector3 second) {
		Vector3 result = copy(first);
		result.divide(second);
		return result;
	}

	public static final Vector3 quotient5(Vector3 first, Vector3 second) {
		Vector3 result = copy(first);
		result.divide(second);
		return result;
	}

	/**
	 * Same as dotProduct.
	 */
	public static final float dotProduct2(Vector3 first,
			Vector3 second) {
		return first.dot3(second);
	}

	public static final Vector3 sum2(Vector3 first, Vector3 second) {
		Vector3 result = copy(first);
		result.add(second);
		return result;
	}

	public static final Vector3 sum3(Vector3 first, Vector3 second) {
		Vector3 result = copy(first);
		result.add(second);
		return result;
	}

	public static final Vector3 sum4(Vector3 first, Vector3 second) {
		Vector3 result = copy(first);
		result.add(second);
		return result;
	}

	/**
	 * Same as difference: a copy of first minus second.
	 */
	public static final Vector3 differenceCopy(Vector3 first, Vector3 second) {
		return difference(first, second);
	}

	/**
	 * A copy of first divided component by component by second.
	 */
	public static final Vector3 quotientCopy(Vector3 first, Vector3 second) {
		// The result comes from copy, so when the pool holds spares it is a recycled instance
		// rather than a fresh allocation.
		Vector3 result = copy(first);
		result.divide(second);
		return result;
	}
}
