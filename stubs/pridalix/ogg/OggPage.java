package pridalix.ogg;

import com.jcraft.jogg.Page;

import pridalix.misc.SimplePeer;

/*
 * Stand-in for the maker's native library pridalix (ogg). The real class wraps a native peer; this
 * one holds a JOrbis Ogg page (com.jcraft.jogg.Page) that OggSyncState.pageOut fills.
 */
public class OggPage extends SimplePeer {

	final Page page = new Page();

	public OggPage() {
		peer = 1L;
	}

	public int getSerialNumber() {
		return page.serialno();
	}

	/**
	 * True for the first page of a logical stream.
	 */
	public boolean isBOS() {
		return page.bos() != 0;
	}

	@Override
	protected void clear() {
	}
}
