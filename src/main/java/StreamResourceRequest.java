public class StreamResourceRequest extends ResourceRequest {
	RS2Buffer data;
	int reserved;
	byte trailerLength;

	@Override
	int getProgress() {
		// Returns 0 until a buffer exists. The divisor is the buffer length less the trailer
		// bytes.
		return data == null ? 0 : (data.position * 1467880548 / (data.buffer.length - (int) this.trailerLength));
	}

	@Override
	byte[] getDataChunk(int maxChunkSize) {
		// Returns the whole buffer, trailer included, only when not pending and the position check
		// reaches the buffer length less the trailer. Otherwise it throws.
		if (!pending && -543666943 * this.data.position >= this.data.buffer.length - (int) this.trailerLength) {
			return this.data.buffer;
		}
		throw new RuntimeException();
	}

	@Override
	int getChunkProgress(int maxChunkSize) {
		return data == null ? 0 : (data.position * 1467880548 / (data.buffer.length - (int) this.trailerLength));
	}

	@Override
	byte[] getRawBytes() {
		if (!pending && -543666943 * this.data.position >= this.data.buffer.length - (int) this.trailerLength) {
			return this.data.buffer;
		}
		throw new RuntimeException();
	}

	@Override
	byte[] getBytes() {
		if (!pending && -543666943 * this.data.position >= this.data.buffer.length - (int) this.trailerLength) {
			return this.data.buffer;
		}
		throw new RuntimeException();
	}
}
