package pridalix.ogg;

import com.jcraft.jogg.Packet;
import com.jcraft.jogg.StreamState;

import pridalix.misc.SimplePeer;

/*
 * Stand-in for the maker's native library pridalix (ogg). The real class wraps a native peer; this
 * one hands the paging on to JOrbis's Ogg layer (com.jcraft.jogg.StreamState): it takes the pages
 * of one logical stream and gives out their packets.
 */
public class OggStreamState extends SimplePeer {

	int serialNumber;
	final StreamState state = new StreamState();
	/** The packet packetPeek took out (its bytes copied), given out again by the next packetOut. */
	Packet peeked;

	public OggStreamState(int serialNumber) {
		this.serialNumber = serialNumber;
		state.init(serialNumber);
		peer = 1L;
	}

	public boolean pageIn(OggPage page) {
		return state.pagein(page.page) == 0;
	}

	/**
	 * 1 when a packet was copied into packet without taking it out, 0 when none is ready.
	 */
	public int packetPeek(OggPacket packet) {
		if (peeked == null) {
			Packet next = new Packet();
			int result = state.packetout(next);
			if (result != 1) {
				return result;
			}
			// The stream's buffer moves on the next pageIn, so the peeked packet keeps its own bytes.
			byte[] bytes = new byte[next.bytes];
			System.arraycopy(next.packet_base, next.packet, bytes, 0, next.bytes);
			next.packet_base = bytes;
			next.packet = 0;
			peeked = next;
		}
		OggPacket.copy(peeked, packet.packet);
		return 1;
	}

	/**
	 * 1 when a packet was taken out into packet, 0 when none is ready.
	 */
	public int packetOut(OggPacket packet) {
		if (peeked != null) {
			OggPacket.copy(peeked, packet.packet);
			peeked = null;
			return 1;
		}
		return state.packetout(packet.packet);
	}

	/**
	 * Takes out the next packet without keeping it.
	 */
	public int packetOut() {
		if (peeked != null) {
			peeked = null;
			return 1;
		}
		return state.packetout(new Packet());
	}

	@Override
	protected void clear() {
		peeked = null;
		state.clear();
	}
}
