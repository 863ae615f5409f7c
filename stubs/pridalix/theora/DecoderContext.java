package pridalix.theora;

import pridalix.misc.SimplePeer;
import pridalix.ogg.OggPacket;

/*
 * Stand-in for the maker's native library pridalix (theora). The real class wraps a native peer; this
 * one has no native code behind it and is a plain stand-in for the video codec: it decodes nothing.
 */
public class DecoderContext extends SimplePeer {

	int postProcessingLevel;

	public DecoderContext(TheoraInfo info, SetupInfo setup) {
		peer = 1L;
	}

	public int getMaxPostProcessingLevel() {
		return 0;
	}

	public int setPostProcessingLevel(int level) {
		postProcessingLevel = level;
		return 0;
	}

	/**
	 * 0 when the packet was taken; the stand-in refuses it.
	 */
	public int decodePacketIn(OggPacket packet, GranulePos position) {
		return -1;
	}

	public long granuleFrame(GranulePos position) {
		return 0L;
	}

	public double granuleTime(GranulePos position) {
		return 0.0D;
	}

	/**
	 * 0 when a picture was written to frame; the stand-in leaves it as it is.
	 */
	public int decodeFrame(Frame frame) {
		return -1;
	}

	@Override
	protected void clear() {
	}
}
