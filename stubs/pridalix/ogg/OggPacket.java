package pridalix.ogg;

import pridalix.misc.SimplePeer;

/*
 * Stand-in for the maker's native library pridalix (ogg). The real class wraps a native peer; this
 * one has no native code behind it and holds no packet: it is empty and of no known codec.
 */
public class OggPacket extends SimplePeer {

	byte[] data = new byte[0];

	public OggPacket() {
		peer = 1L;
	}

	public byte[] getData() {
		return data;
	}

	/**
	 * 1 for a Theora key frame.
	 */
	public int isKeyFrame() {
		return 0;
	}

	public boolean isTheora() {
		return false;
	}

	public boolean isVorbis() {
		return false;
	}

	@Override
	protected void clear() {
		data = new byte[0];
	}
}
