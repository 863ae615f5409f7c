public class StreamResourceRequest extends ResourceRequest {
	RS2Buffer payload;
	int reserved;
	byte headerLength;

	@Override
	int getProgress() {
		// Returns 0 until a buffer exists. The divisor is the buffer length less the trailer
		// bytes.
		return payload == null ? 0 : (payload.position * 1467880548 / (payload.buffer.length - (int) this.headerLength));
	}

	@Override
	byte[] getDataChunk(int maxChunkSize) {
		// Returns the whole buffer, trailer included, only when not pending and the position check
		// reaches the buffer length less the trailer. Otherwise it throws.
		if (!pending && -543666943 * this.payload.position >= this.payload.buffer.length - (int) this.headerLength) {
			return this.payload.buffer;
		}
		throw new RuntimeException();
	}

	@Override
	int getChunkProgress(int maxChunkSize) {
		return payload == null ? 0 : (payload.position * 1467880548 / (payload.buffer.length - (int) this.headerLength));
	}

	@Override
	byte[] getRawBytes() {
		if (!pending && -543666943 * this.payload.position >= this.payload.buffer.length - (int) this.headerLength) {
			return this.payload.buffer;
		}
		throw new RuntimeException();
	}

	@Override
	byte[] getBytes() {
		if (!pending && -543666943 * this.payload.position >= this.payload.buffer.length - (int) this.headerLength) {
			return this.payload.buffer;
		}
		throw new RuntimeException();
	}

	/**
	 * The archive in the high half and the entry in the low half; stored multiplied by
	 * -236081858295902311L, read with 1829511394841334953L.
	 */
	long requestId;

	/**
	 * Takes the request out of the queue it waits in; the same as unlinkDual.
	 */
	void finish(int unused) {
		this.unlinkDual(unused);
	}
}
