package pridalix.ogg;

import pridalix.misc.SimplePeer;

/*
 * Stand-in for the maker's native library pridalix (ogg). The real class wraps a native peer; this
 * one has no native code behind it and takes the bytes it is given but never finds a page in them.
 */
public class OggSyncState extends SimplePeer {

	public OggSyncState() {
		peer = 1L;
	}

	/**
	 * Adds length bytes of data; false when they could not be taken.
	 */
	public boolean write(byte[] data, int length) {
		return peer != 0L;
	}

	/**
	 * 1 when a page was taken out into page, 0 when more data is needed.
	 */
	public int pageOut(OggPage page) {
		return 0;
	}

	@Override
	protected void clear() {
	}
}
