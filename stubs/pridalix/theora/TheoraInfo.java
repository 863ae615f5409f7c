package pridalix.theora;

import pridalix.misc.SimplePeer;

/*
 * Stand-in for the maker's native library pridalix (theora). The real class wraps a native peer; this
 * one has no native code behind it and stays empty because the stand-in decoder reads no headers.
 */
public class TheoraInfo extends SimplePeer {

	public int frameWidth;
	public int frameHeight;
	public int fpsNumerator;
	public int fpsDenominator;

	public TheoraInfo() {
		peer = 1L;
	}

	@Override
	protected void clear() {
	}
}
