package pridalix.vorbis;

import com.jcraft.jorbis.Comment;
import com.jcraft.jorbis.Info;

import pridalix.misc.SimplePeer;
import pridalix.ogg.OggPacket;

/*
 * Stand-in for the maker's native library pridalix (vorbis). The real class wraps a native peer; this
 * one hands the Vorbis headers on to JOrbis (com.jcraft.jorbis.Info), which fills the channel count
 * and rate from the identification header. The comment header goes into a JOrbis comment kept here,
 * as the first commit's VorbisComment has no Java side to hold it.
 */
public class VorbisInfo extends SimplePeer {

	public int channels;
	public int rate;

	final Info info = new Info();
	final Comment comment = new Comment();

	public VorbisInfo() {
		info.init();
		comment.init();
		peer = 1L;
	}

	/**
	 * 0 when the packet was a Vorbis header and was taken, a negative code otherwise.
	 */
	public int headerIn(VorbisComment comment, OggPacket packet) {
		int result = info.synthesis_headerin(this.comment, packet.getJoggPacket());
		channels = info.channels;
		rate = info.rate;
		return result;
	}

	@Override
	protected void clear() {
		info.clear();
	}
}
