package pridalix.theora;

import pridalix.misc.SimplePeer;
import pridalix.ogg.OggPacket;

/*
 * Stand-in for the maker's native library pridalix (theora). The real class wraps a native peer; this
 * one has no native code behind it and is a plain stand-in for the video codec: it takes no header.
 */
public class SetupInfo extends SimplePeer {

	public SetupInfo() {
		peer = 1L;
	}

	/**
	 * Above 0 for a header taken, 0 once the headers are done, below 0 for a packet that is not
	 * a Theora header; the stand-in always gives -1.
	 */
	public int decodeHeader(TheoraInfo info, TheoraComment comment, OggPacket packet) {
		return -1;
	}

	@Override
	protected void clear() {
	}
}
