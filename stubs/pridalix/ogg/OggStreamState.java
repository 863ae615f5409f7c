package pridalix.ogg;

import pridalix.misc.SimplePeer;

/*
 * Stand-in for the maker's native library pridalix (ogg). The real class wraps a native peer; this
 * one has no native code behind it and accepts no pages and so never has a packet.
 */
public class OggStreamState extends SimplePeer {

	int serialNumber;

	public OggStreamState(int serialNumber) {
		this.serialNumber = serialNumber;
		peer = 1L;
	}

	public boolean pageIn(OggPage page) {
		return false;
	}

	/**
	 * 1 when a packet was copied into packet without taking it out, 0 when none is ready.
	 */
	public int packetPeek(OggPacket packet) {
		return 0;
	}

	/**
	 * 1 when a packet was taken out into packet, 0 when none is ready.
	 */
	public int packetOut(OggPacket packet) {
		return 0;
	}

	/**
	 * Takes out the next packet without keeping it.
	 */
	public int packetOut() {
		return 0;
	}

	@Override
	protected void clear() {
	}
}
