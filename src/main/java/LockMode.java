public class LockMode {

	/**
	 * Instances are compared by identity. code keeps the number passed in.
	 */
	public static LockMode LOCK_CODE_1 = new LockMode(1);
	public static LockMode LOCK_CODE_0 = new LockMode(0);
	public static LockMode LOCK_CODE_3 = new LockMode(3);
	public static LockMode LOCK_CODE_2 = new LockMode(2);
	public int code;

	LockMode(int code) {
		this.code = code;
	}
}
