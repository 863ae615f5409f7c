package pridalix.ogg;

import com.jcraft.jogg.Packet;

import pridalix.misc.SimplePeer;

/*
 * Stand-in for the maker's native library pridalix (ogg). The real class wraps a native peer; this
 * one holds a JOrbis Ogg packet (com.jcraft.jogg.Packet) that OggStreamState fills. It tells Vorbis
 * headers by JOrbis's header read; as the Theora codec is a plain stand-in, no packet is taken as
 * Theora.
 */
public class OggPacket extends SimplePeer {

	final Packet packet = new Packet();

	public OggPacket() {
		peer = 1L;
	}

	/** The JOrbis packet, for the Vorbis stand-in's header read. */
	public Packet getJoggPacket() {
		return packet;
	}

	public byte[] getData() {
		byte[] data = new byte[packet.bytes];
		if (packet.packet_base != null) {
			System.arraycopy(packet.packet_base, packet.packet, data, 0, packet.bytes);
		}
		return data;
	}

	/**
	 * 1 for a Theora key frame; the Theora codec is a plain stand-in.
	 */
	public int isKeyFrame() {
		return 0;
	}

	public boolean isTheora() {
		return false;
	}

	/**
	 * True for a Vorbis identification header: the first header JOrbis takes on a fresh stream.
	 */
	public boolean isVorbis() {
		if (packet.packet_base == null) {
			return false;
		}
		com.jcraft.jorbis.Info info = new com.jcraft.jorbis.Info();
		info.init();
		return info.synthesis_headerin(new com.jcraft.jorbis.Comment(), packet) == 0;
	}

	static void copy(Packet from, Packet to) {
		to.packet_base = from.packet_base;
		to.packet = from.packet;
		to.bytes = from.bytes;
		to.b_o_s = from.b_o_s;
		to.e_o_s = from.e_o_s;
		to.granulepos = from.granulepos;
		to.packetno = from.packetno;
	}

	@Override
	protected void clear() {
		packet.packet_base = null;
		packet.packet = 0;
		packet.bytes = 0;
	}
}
