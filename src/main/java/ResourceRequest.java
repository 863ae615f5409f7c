public abstract class ResourceRequest extends CacheEntry {
	boolean failed;
	boolean cancelled;
	/**
	 * Starts true. It is volatile so that a clear made on another thread becomes visible.
	 */
	volatile boolean pending = true;

	abstract int getProgress();

	abstract byte[] getDataChunk(int maxChunkSize);

	abstract int getChunkProgress(int maxChunkSize);

	abstract byte[] getRawBytes();

	abstract byte[] getBytes();

	/**
	 * Set on requests that must stay in the provider's table once delivered: a local read made
	 * on the caller's thread, or a network request made at high priority.
	 */
	boolean persistent;
	/**
	 * Marked by the provider's aging pass; a request found marked on the next pass is dropped.
	 */
	boolean stale;
}
