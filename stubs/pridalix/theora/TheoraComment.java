package pridalix.theora;

import pridalix.misc.SimplePeer;

/*
 * Stand-in for the maker's native library pridalix (theora). The real class wraps a native peer; this
 * one has no native code behind it and holds no comments.
 */
public class TheoraComment extends SimplePeer {

	public TheoraComment() {
		peer = 1L;
	}

	@Override
	protected void clear() {
	}
}
