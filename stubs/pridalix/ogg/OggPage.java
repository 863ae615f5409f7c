package pridalix.ogg;

import pridalix.misc.SimplePeer;

/*
 * Stand-in for the maker's native library pridalix (ogg). The real class wraps a native peer; this
 * one has no native code behind it and holds no page.
 */
public class OggPage extends SimplePeer {

	public OggPage() {
		peer = 1L;
	}

	public int getSerialNumber() {
		return 0;
	}

	/**
	 * True for the first page of a logical stream.
	 */
	public boolean isBOS() {
		return false;
	}

	@Override
	protected void clear() {
	}
}
