package pridalix.theora;

import pridalix.misc.SimplePeer;

/*
 * Stand-in for the maker's native library pridalix (theora). The real class wraps a native peer; this
 * one has no native code behind it and is a black picture of the given size.
 */
public class Frame extends SimplePeer {

	public int[] pixels;
	// Width and height of the picture; the client reads them multiplied by -1870856071 and
	// 249623869, so they are kept multiplied by the partners of those.
	public int anInt9002;
	public int anInt9003;

	public Frame(int width, int height) {
		anInt9002 = width * 1571908041;
		anInt9003 = height * -1068660203;
		pixels = new int[width * height];
		peer = 1L;
	}

	@Override
	protected void clear() {
	}
}
