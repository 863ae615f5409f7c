/*
 * Wraps a native Vorbis block bound to a DSPState; synthesis passes an OggPacket to native code
 * and returns its int result.
 */
package pridalix.vorbis;

import pridalix.misc.SimplePeer;
import pridalix.ogg.OggPacket;

public class VorbisBlock extends SimplePeer {

	public VorbisBlock(final DSPState state) {
		this.init(state);
		if (this.method6700()) {
			throw new IllegalStateException();
		}
	}

	private native void init(DSPState state);

	public native int synthesis(OggPacket packet);

	@Override
	protected native void clear();
}
