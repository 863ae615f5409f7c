/**
 * A rotation as a unit quaternion (x, y, z, w). Like Vector3, temporaries come from a shared pool
 * through the acquire methods and go back through releaseToPool.
 */
public class Quaternion {
	public float x;
	public float y;
	public float z;
	public float w;

	static int poolLimit;
	static Quaternion[] pool = new Quaternion[0];
	static int poolCount;

	public Quaternion() {
		setIdentity();
	}

	// Yaw, pitch and roll, as setEuler takes them
	public Quaternion(float yaw, float pitch, float roll) {
		setEuler(yaw, pitch, roll);
	}

	final void setIdentity() {
		x = y = z = 0.0F;
		w = 1.0F;
	}

	final void set(float x, float y, float z, float w) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.w = w;
	}

	public final void copyFrom(Quaternion other) {
		set(other.x, other.y, other.z, other.w);
	}

	public static Quaternion acquireUnit() {
		synchronized (pool) {
			if (poolCount == 0)
				return new Quaternion();
			pool[--poolCount].setIdentity();
			return pool[poolCount];
		}
	}

	public static Quaternion acquireFromValues(float x, float y, float z, float w) {
		synchronized (pool) {
			if (poolCount == 0) {
				Quaternion quaternion = new Quaternion();
				quaternion.set(x, y, z, w);
				return quaternion;
			}
			pool[--poolCount].set(x, y, z, w);
			return pool[poolCount];
		}
	}

	public static Quaternion pooledCopy(Quaternion source) {
		return acquireFromValues(source.x, source.y, source.z, source.w);
	}

	// The conjugate, which for a unit quaternion is its inverse
	public static Quaternion inverseOf(Quaternion source) {
		return acquireFromValues(-source.x, -source.y, -source.z, source.w);
	}

	public static Quaternion productOf(Quaternion first, Quaternion second) {
		Quaternion result = pooledCopy(first);
		result.multiplyBy(second);
		return result;
	}

	// Dropped when the pool is full, as Vector3 does
	public void releaseToPool() {
		synchronized (pool) {
			if (poolCount < poolLimit - 1)
				pool[poolCount++] = this;
		}
	}

	// this = other * this, so the other rotation applies after this one
	public final void multiplyBy(Quaternion other) {
		set(other.w * x + other.x * w + other.y * z - other.z * y,
				other.w * y - other.x * z + other.y * w + other.z * x,
				other.w * z + other.x * y - other.y * x + other.z * w,
				other.w * w - other.x * x - other.y * y - other.z * z);
	}

	public final void negateVector() {
		x = -x;
		y = -y;
		z = -z;
	}

	public final void setAxisAngle(float axisX, float axisY, float axisZ, float angle) {
		float sin = (float) Math.sin(angle * 0.5F);
		float cos = (float) Math.cos(angle * 0.5F);
		set(axisX * sin, axisY * sin, axisZ * sin, cos);
	}

	public final void setRotation(Vector3 axis, float angle) {
		setAxisAngle(axis.x, axis.y, axis.z, angle);
	}

	// Yaw turns about y, pitch about x and roll about z, applied roll first, then pitch, then yaw
	public final void setEuler(float yaw, float pitch, float roll) {
		setAxisAngle(0.0F, 0.0F, 1.0F, roll);
		Quaternion step = acquireUnit();
		step.setAxisAngle(1.0F, 0.0F, 0.0F, pitch);
		multiplyBy(step);
		step.setAxisAngle(0.0F, 1.0F, 0.0F, yaw);
		multiplyBy(step);
		step.releaseToPool();
	}

	// Spherical interpolation toward target by t (0 keeps this, 1 gives target), the short way round
	public final void slerp(Quaternion target, float t) {
		float tx = target.x, ty = target.y, tz = target.z, tw = target.w;
		float cos = x * tx + y * ty + z * tz + w * tw;
		if (cos < 0.0F) {
			cos = -cos;
			tx = -tx;
			ty = -ty;
			tz = -tz;
			tw = -tw;
		}
		float from = 1.0F - t;
		float to = t;
		if (1.0F - cos > 0.0001F) {
			float angle = (float) Math.acos(cos);
			float sin = (float) Math.sin(angle);
			from = (float) Math.sin(from * angle) / sin;
			to = (float) Math.sin(t * angle) / sin;
		}
		set(from * x + to * tx, from * y + to * ty, from * z + to * tz, from * w + to * tw);
	}

	public void loadFromBuffer(RS2Buffer stream) {
		x = stream.readFloat(-1531129149);
		y = stream.readFloat(-995691978);
		z = stream.readFloat(-1924268338);
		w = stream.readFloat(-1171643347);
	}

	/**
	 * Multiplies this rotation by other, in place (as multiplyBy).
	 */
	public final void multiply(Quaternion other) {
		this.multiplyBy(other);
	}
}
