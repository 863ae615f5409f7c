package pridalix.ogg;

import com.jcraft.jogg.SyncState;

import pridalix.misc.SimplePeer;

/*
 * Stand-in for the maker's native library pridalix (ogg). The real class wraps a native peer; this
 * one hands the paging on to JOrbis's Ogg layer (com.jcraft.jogg.SyncState): it takes the bytes it
 * is given and cuts pages out of them.
 */
public class OggSyncState extends SimplePeer {

	final SyncState sync = new SyncState();

	public OggSyncState() {
		sync.init();
		peer = 1L;
	}

	/**
	 * Adds length bytes of data; false when they could not be taken.
	 */
	public boolean write(byte[] data, int length) {
		if (peer == 0L) {
			return false;
		}
		int offset = sync.buffer(length);
		if (offset < 0) {
			return false;
		}
		System.arraycopy(data, 0, sync.data, offset, length);
		return sync.wrote(length) == 0;
	}

	/**
	 * 1 when a page was taken out into page, 0 when more data is needed, -1 when bytes were skipped
	 * to find the next page.
	 */
	public int pageOut(OggPage page) {
		return sync.pageout(page.page);
	}

	@Override
	protected void clear() {
		sync.clear();
	}
}
