/**
 * Abstract pooled node that declares release hooks and many int and long accessors for subclasses
 * to supply, together with state constants and a static check on them.
 */
public abstract class PooledRecord extends Node {
	public static final int STATE_NONE = 0;
	static final int STATE_ONE = 1;
	public static final int STATE_TWO = 2;
	public static final int STATE_INVALID = -1;
	static final int SLOT_THIRD = 3;
	static final int SLOT_FOURTH = 4;
	static final int SLOT_FIFTH = 5;
	public static final int STATE_SIX = 6;

	public abstract void releaseToPool();

	public abstract int getCount(int i);

	public abstract int getKind();

	public abstract int getFlags();

	public abstract long getStamp(int i);

	public abstract int getSizeB(int i);

	public abstract int getIndexB();

	public abstract int getSizeA(int i);

	public abstract void release(int i);

	public abstract int getLength();

	public abstract long getTimeA();

	public abstract long getTimeB();

	public abstract long getTimeC();

	public abstract int getIndexA();

	public abstract int getSizeD();

	public abstract int getKindB();

	public abstract int getSizeC(byte i);

	public abstract int getKindC();

	public abstract int getSizeE();

	public abstract long getStampB();

	public abstract long getStampC();

	/**
	 * Accepts exactly 0, 1 and 2, the values of STATE_NONE, STATE_ONE and STATE_TWO;
	 * STATE_INVALID, STATE_SIX and any other value give false.
	 */
	public static boolean isValidState(int state) {
		if (state != 0 && 1 != state && state != 2)
			return false;
		return true;
	}
}
