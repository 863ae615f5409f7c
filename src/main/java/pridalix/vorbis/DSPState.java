/*
 * Holds a native Vorbis DSP state built from a VorbisInfo, with native calls that take blocks in
 * and hand PCM out.
 */
package pridalix.vorbis;

import pridalix.misc.SimplePeer;

public class DSPState extends SimplePeer {

	public DSPState(final VorbisInfo info) {
		this.init(info);
		// After init, a true result from method6700 aborts construction.
		if (this.method6700()) {
			throw new IllegalStateException();
		}
	}

	private native void init(VorbisInfo info);

	public native void blockIn(VorbisBlock block);

	public native float[][] pcmOut(int count);

	public native void read(int count);

	public native double granuleTime();

	@Override
	protected native void clear();
}
