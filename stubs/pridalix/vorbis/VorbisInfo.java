package pridalix.vorbis;

import pridalix.misc.SimplePeer;
import pridalix.ogg.OggPacket;

/*
 * Stand-in for the maker's native library pridalix (vorbis). The real class wraps a native peer; this
 * one has no native code behind it and reads no headers, so it stays without channels or rate.
 */
public class VorbisInfo extends SimplePeer {

	public int channels;
	public int rate;

	public VorbisInfo() {
		peer = 1L;
	}

	/**
	 * 0 when the packet was a Vorbis header and was taken; the stand-in gives -1 (not Vorbis).
	 */
	public int headerIn(VorbisComment comment, OggPacket packet) {
		return -1;
	}

	@Override
	protected void clear() {
	}
}
