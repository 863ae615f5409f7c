package pridalix.misc;

/*
 * Stand-in for the maker's native library pridalix (misc). The real class wraps a native peer; this
 * one has no native code behind it and only keeps track of whether its peer exists.
 */
public abstract class SimplePeer {

	/**
	 * Non-zero while the peer exists. The stand-ins set it when they are built.
	 */
	protected long peer;

	/**
	 * True when there is no peer, which the constructors treat as a failed init.
	 */
	public boolean method6700() {
		return peer == 0L;
	}

	/**
	 * Releases the peer once; later calls do nothing.
	 */
	public void method6701() {
		if (peer != 0L) {
			clear();
			peer = 0L;
		}
	}

	protected abstract void clear();
}
