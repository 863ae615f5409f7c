public abstract class ResourceRequest extends CacheNode {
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
}
