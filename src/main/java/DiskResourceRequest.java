/**
 * Holds a request that reports no partial progress: progress is 0 while pending is set and 100
 * once it clears. Each of the three byte getters throws RuntimeException while pending and
 * otherwise returns the same data array, whatever chunk size is passed.
 */
public class DiskResourceRequest extends ResourceRequest {
	static final int CODEC_NONE = 3;
	static final int CODEC_GZIP = 1;
	byte[] data;
	int unusedCount;
	static final int CODEC_BZIP2 = 2;
	DataSectorStore store;
	static SoundEffectLoader soundEffectLoader;

	@Override
	int getProgress() {
		return pending ? 0 : 100;
	}

	@Override
	byte[] getDataChunk(int maxChunkSize) {
		if (pending) {
			throw new RuntimeException();
		}
		return data;
	}

	@Override
	int getChunkProgress(int maxChunkSize) {
		if (pending) {
			return 0;
		}
		return 100;
	}

	@Override
	byte[] getRawBytes() {
		if (pending) {
			throw new RuntimeException();
		}
		return data;
	}

	@Override
	byte[] getBytes() {
		if (pending) {
			throw new RuntimeException();
		}
		return data;
	}

	/**
	 * The entry id in the store; stored multiplied by -236081858295902311L, read with
	 * 1829511394841334953L.
	 */
	long position;
}
