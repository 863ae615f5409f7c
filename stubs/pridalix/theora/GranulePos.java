package pridalix.theora;

import pridalix.misc.SimplePeer;

/*
 * Stand-in for the maker's native library pridalix (theora). The real class wraps a native peer; this
 * one has no native code behind it and stays at position 0.
 */
public class GranulePos extends SimplePeer {

	public GranulePos() {
		peer = 1L;
	}

	@Override
	protected void clear() {
	}
}
