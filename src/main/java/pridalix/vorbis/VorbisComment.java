/*
 * Creates a native Vorbis comment peer through init, throwing IllegalStateException when
 * method6700 then returns true.
 */
package pridalix.vorbis;

import pridalix.misc.SimplePeer;

public class VorbisComment extends SimplePeer {

	public VorbisComment() {
		this.init();
		if (this.method6700()) {
			throw new IllegalStateException();
		}
	}

	private native void init();

	@Override
	protected native void clear();
}
