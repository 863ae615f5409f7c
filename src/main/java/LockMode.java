public class LockMode {

	/**
	 * Instances are compared by identity. code keeps the number passed in.
	 */
	public static LockMode LOCK_CODE_1 = new LockMode(1);
	public static LockMode LOCK_CODE_0 = new LockMode(0);
	public static LockMode LOCK_CODE_3 = new LockMode(3);
	public static LockMode LOCK_CODE_2 = new LockMode(2);
	/**
	 * The callers' names for the four codes: a texture unit unlocked or locked, the colour and
	 * alpha operand taken from the primary or secondary source or laid over it, and the access a
	 * wrap or filter setting allows.
	 */
	public static LockMode UNLOCKED = LOCK_CODE_0;
	public static LockMode LOCKED = LOCK_CODE_1;
	public static LockMode PRIMARY = LOCK_CODE_0;
	public static LockMode SECONDARY = LOCK_CODE_1;
	public static LockMode OVERLAY = LOCK_CODE_2;
	public static LockMode READ_ONLY = LOCK_CODE_1;
	public static LockMode WRITE_ONLY = LOCK_CODE_2;
	public static LockMode READ_WRITE = LOCK_CODE_3;
	public int code;

	LockMode(int code) {
		this.code = code;
	}
}
