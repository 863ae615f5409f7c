/*
 * Streams one media track that is stored as a series of chunk files in a cache index. A small
 * index file lists the chunk file ids, and the read methods copy chunk bytes in order into the
 * caller's array. Each read method parses the index on first use, refills a ten-slot prefetch
 * window of chunk arrays, then drains the current chunk into the caller's buffer, sliding the
 * window as chunks are used up. chunkIndex, chunkBuffers, chunkBuffer and inputBuffer carry state
 * from one read call to the next. Static helpers decode a descriptor and run two script operations
 * on a ScriptState.
 */
import java.io.IOException;

public class ChunkedOggMediaDemuxer extends OggMediaDemuxer{


	/**
	 * Position in chunkFileIds of the chunk now at chunkBuffers[0]. It is read and changed only
	 * through the constant factors seen at each use, so any edit must keep those factors paired.
	 */
	int chunkIndex = 0;

	/**
	 * Prefetch window: slot i holds the bytes of the chunk i places past chunkIndex, or null if
	 * that file is not loaded yet.
	 */
	byte[][] chunkBuffers = new byte[10][];

	/**
	 * Chunk file ids in play order, parsed from the index file; while null, the read methods know
	 * the index still has to be loaded and parsed.
	 */
	int[] chunkFileIds;

	int indexFileId;

	CacheIndex cacheIndex;

	/**
	 * Reused cursor, first over the index bytes while parsing, then over the caller's array during
	 * a read; its buffer is set back to null before each read returns so no caller array is kept.
	 */
	RS2Buffer inputBuffer = new RS2Buffer((byte[])null);

	/**
	 * Cursor over the chunk being drained; a null buffer means the next chunk must be taken from
	 * chunkBuffers[0].
	 */
	RS2Buffer chunkBuffer = new RS2Buffer((byte[])null);

	/**
	 * Size of the prefetch window; the chunkBuffers length and the loop bounds 10 and 9 in this
	 * class must agree with it.
	 */
	final static int PREFETCH_COUNT = 10;

	@Override
	int readInto(byte[] buffer, byte flags) throws IOException
	{
		// Returns 0 while the index file is still loading, so the caller can retry later; a loaded
		// file that yields no bytes throws instead.
		if (chunkFileIds == null) {
			if (!this.cacheIndex.ensureFileLoaded(indexFileId * 1618511831, 0, (byte) 29)) {
				return 0;
			}

			byte[] indexBuffer = this.cacheIndex.getFileBytes(1618511831 * indexFileId,0, (byte) -27);
			if (indexBuffer == null) {
				throw new IllegalStateException("");
			}
			// The index file is a list of unsigned shorts, one chunk file id each
			this.inputBuffer.buffer = indexBuffer;
			this.inputBuffer.position = 0;
			// An odd trailing byte is ignored: a 7-byte index yields 3 ids, and an empty one
			// yields 0, which the end check below turns into -1.
			int chunkCount = this.inputBuffer.buffer.length >> 1;
			this.chunkFileIds = new int[chunkCount];
			for (int i = 0; i < chunkCount; i++)
				this.chunkFileIds[i] = this.inputBuffer.readUnsignedShort(-937710807);
		}

		// -1 marks end of stream once every chunk has been consumed.
		if (this.chunkIndex * 468704015 >= this.chunkFileIds.length) {
			return -1;
		}

		// Prefetch before copying so chunkBuffers[0] has the best chance of holding the current
		// chunk.
		prefetchChunks(-503593642);
		this.inputBuffer.buffer = buffer;
		this.inputBuffer.position = 0;
		while (this.inputBuffer.position * -543666943 < this.inputBuffer.buffer.length) {
			if (this.chunkBuffer.buffer == null) {

				// Current chunk not loaded yet: return the count copied so far, which may be 0,
				// and let a later call continue from the same place.
				if (this.chunkBuffers[0] == null) {
					this.inputBuffer.buffer = null;
					return -543666943 * this.inputBuffer.position;
				}

				this.chunkBuffer.buffer = this.chunkBuffers[0];
			}

			int inputRemaining = this.inputBuffer.buffer.length - this.inputBuffer.position * -543666943;
			int chunkRemaining = this.chunkBuffer.buffer.length - -543666943 * this.chunkBuffer.position;
			// Example: with 1096 bytes of space left and 3000 in the chunk, only 1096 are read and
			// the chunk stays current for the next call; equal sizes take the other branch, so the
			// chunk is finished and dropped.
			if (inputRemaining < chunkRemaining) {

				this.chunkBuffer.readBytes(this.inputBuffer.buffer, -543666943 * this.inputBuffer.position, inputRemaining, 1385214721);
				this.inputBuffer.buffer = null;
				return buffer.length;
			}

			// The whole remainder of the chunk fits, so copy it, then drop the chunk and slide the
			// window so the next chunk becomes slot 0.
			this.inputBuffer.writeBytes(this.chunkBuffer.buffer, this.chunkBuffer.position * -543666943, chunkRemaining, -1750622136);
			this.chunkBuffer.buffer = null;
			this.chunkBuffer.position = 0;
			// Moves chunkIndex past the finished chunk, matching the one-slot shift of
			// chunkBuffers below, so slot i still maps to chunk chunkIndex + i.
			this.chunkIndex -= 391531537;
			// Shift the prefetched chunks down by one
			for (int i = 0; i < 9; i++)
				this.chunkBuffers[i] = this.chunkBuffers[i + 1];
			this.chunkBuffers[9] = null;
			// After the last chunk this returns a short count; the following call returns -1.
			if (this.chunkIndex * 468704015 >= this.chunkFileIds.length) {
				this.inputBuffer.buffer = null;
				return -543666943 * this.inputBuffer.position;
			}
		}
		this.inputBuffer.buffer = null;
		return buffer.length;
	}

	/**
	 * The index file is not touched here; the first read call loads and parses it.
	 */
	public ChunkedOggMediaDemuxer(int streamId, CacheIndex cacheIndex, int indexFileId)
	{
		super(streamId);
		this.cacheIndex = cacheIndex;
		this.indexFileId = 237788135 * indexFileId;
	}

	/**
	 * Fills empty window slots whose chunk files are already loaded, stopping at the end of
	 * chunkFileIds; does nothing before the index is parsed. The argument is not read.
	 */
	public void prefetchChunks(int unused)
	{
		if (this.chunkFileIds != null) {
			for (int i = 0; i < 10 && i + this.chunkIndex * 468704015 < this.chunkFileIds.length; i++) {
				if (this.chunkBuffers[i] == null && this.cacheIndex.ensureFileLoaded(this.chunkFileIds[i + this.chunkIndex * 468704015], 0, (byte) -64))
					this.chunkBuffers[i] = this.cacheIndex.getFileBytes(this.chunkFileIds[this.chunkIndex * 468704015 + i],0, (byte) -5);
			}
		}
	}

	/**
	 * Same steps as readInto: returns 0 while the index loads, -1 at end, otherwise the count
	 * copied into buffer.
	 */
	@Override
	int readStream(byte[] buffer) throws IOException
	{
		if (this.chunkFileIds == null) {
			if (!this.cacheIndex.ensureFileLoaded(indexFileId * 1618511831, 0, (byte) -42)) {
				return 0;
			}

			byte[] indexBuffer = this.cacheIndex.getFileBytes(indexFileId * 1618511831,0, (byte) 6);
			if (indexBuffer == null) {
				throw new IllegalStateException("");
			}
			this.inputBuffer.buffer = indexBuffer;
			this.inputBuffer.position = 0;
			int chunkCount = this.inputBuffer.buffer.length >> 1;
			this.chunkFileIds = new int[chunkCount];
			for (int i = 0; i < chunkCount; i++)
				this.chunkFileIds[i] = this.inputBuffer.readUnsignedShort(-937710807);
		}

		if (this.chunkIndex * 468704015 >= this.chunkFileIds.length) {
			return -1;
		}

		prefetchChunks(-2094919573);
		this.inputBuffer.buffer = buffer;
		this.inputBuffer.position = 0;
		while (this.inputBuffer.position * -543666943 < this.inputBuffer.buffer.length) {
			if (this.chunkBuffer.buffer == null) {

				if (this.chunkBuffers[0] == null) {
					this.inputBuffer.buffer = null;
					return -543666943 * this.inputBuffer.position;
				}

				this.chunkBuffer.buffer = this.chunkBuffers[0];
			}

			int inputRemaining = this.inputBuffer.buffer.length - this.inputBuffer.position * -543666943;
			int chunkRemaining = this.chunkBuffer.buffer.length - -543666943 * this.chunkBuffer.position;
			if (inputRemaining < chunkRemaining) {

				this.chunkBuffer.readBytes(this.inputBuffer.buffer, -543666943 * this.inputBuffer.position, inputRemaining, 1385214721);
				this.inputBuffer.buffer = null;
				return buffer.length;
			}

			this.inputBuffer.writeBytes(this.chunkBuffer.buffer, this.chunkBuffer.position * -543666943, chunkRemaining, -378324468);
			this.chunkBuffer.buffer = null;
			this.chunkBuffer.position = 0;
			this.chunkIndex -= 391531537;
			for (int i = 0; i < 9; i++)
				this.chunkBuffers[i] = this.chunkBuffers[i + 1];
			this.chunkBuffers[9] = null;
			if (this.chunkIndex * 468704015 >= this.chunkFileIds.length) {
				this.inputBuffer.buffer = null;
				return -543666943 * this.inputBuffer.position;
			}
		}
		this.inputBuffer.buffer = null;
		return buffer.length;
	}

	/**
	 * Same steps as readInto; a short count means the next chunk was not loaded yet or the last
	 * chunk ended.
	 */
	@Override
	int readInput(byte[] buffer) throws IOException
	{
		if (this.chunkFileIds == null) {
			if (!this.cacheIndex.ensureFileLoaded(indexFileId * 1618511831, 0, (byte) 44)) {
				return 0;
			}

			byte[] indexBuffer = this.cacheIndex.getFileBytes(indexFileId * 1618511831,0, (byte) -73);
			if (indexBuffer == null) {
				throw new IllegalStateException("");
			}
			this.inputBuffer.buffer = indexBuffer;
			this.inputBuffer.position = 0;
			int chunkCount = this.inputBuffer.buffer.length >> 1;
			this.chunkFileIds = new int[chunkCount];
			for (int i = 0; i < chunkCount; i++)
				this.chunkFileIds[i] = this.inputBuffer.readUnsignedShort(-937710807);
		}

		if (this.chunkIndex * 468704015 >= this.chunkFileIds.length) {
			return -1;
		}

		prefetchChunks(-1755104617);
		this.inputBuffer.buffer = buffer;
		this.inputBuffer.position = 0;
		while (this.inputBuffer.position * -543666943 < this.inputBuffer.buffer.length) {
			if (this.chunkBuffer.buffer == null) {

				if (this.chunkBuffers[0] == null) {
					this.inputBuffer.buffer = null;
					return -543666943 * this.inputBuffer.position;
				}

				this.chunkBuffer.buffer = this.chunkBuffers[0];
			}

			int inputRemaining = this.inputBuffer.buffer.length - this.inputBuffer.position * -543666943;
			int chunkRemaining = this.chunkBuffer.buffer.length - -543666943 * this.chunkBuffer.position;
			if (inputRemaining < chunkRemaining) {

				this.chunkBuffer.readBytes(this.inputBuffer.buffer, -543666943 * this.inputBuffer.position, inputRemaining, 1385214721);
				this.inputBuffer.buffer = null;
				return buffer.length;
			}

			this.inputBuffer.writeBytes(this.chunkBuffer.buffer, this.chunkBuffer.position * -543666943, chunkRemaining, -1422451114);
			this.chunkBuffer.buffer = null;
			this.chunkBuffer.position = 0;
			this.chunkIndex -= 391531537;
			for (int i = 0; i < 9; i++)
				this.chunkBuffers[i] = this.chunkBuffers[i + 1];
			this.chunkBuffers[9] = null;
			if (this.chunkIndex * 468704015 >= this.chunkFileIds.length) {
				this.inputBuffer.buffer = null;
				return -543666943 * this.inputBuffer.position;
			}
		}
		this.inputBuffer.buffer = null;
		return buffer.length;
	}

	/**
	 * Same steps as readInto, so mixing calls to these read methods advances one shared chunk
	 * position.
	 */
	@Override
	int fillBuffer(byte[] buffer) throws IOException
	{
		if (this.chunkFileIds == null) {
			if (!this.cacheIndex.ensureFileLoaded(indexFileId * 1618511831, 0, (byte) -41)) {
				return 0;
			}

			byte[] indexBuffer = this.cacheIndex.getFileBytes(indexFileId * 1618511831,0, (byte) -13);
			if (indexBuffer == null) {
				throw new IllegalStateException("");
			}
			this.inputBuffer.buffer = indexBuffer;
			this.inputBuffer.position = 0;
			int chunkCount = this.inputBuffer.buffer.length >> 1;
			this.chunkFileIds = new int[chunkCount];
			for (int i = 0; i < chunkCount; i++)
				this.chunkFileIds[i] = this.inputBuffer.readUnsignedShort(-937710807);
		}

		if (this.chunkIndex * 468704015 >= this.chunkFileIds.length) {
			return -1;
		}

		prefetchChunks(-825632038);
		this.inputBuffer.buffer = buffer;
		this.inputBuffer.position = 0;
		while (this.inputBuffer.position * -543666943 < this.inputBuffer.buffer.length) {
			if (this.chunkBuffer.buffer == null) {

				if (this.chunkBuffers[0] == null) {
					this.inputBuffer.buffer = null;
					return -543666943 * this.inputBuffer.position;
				}

				this.chunkBuffer.buffer = this.chunkBuffers[0];
			}

			int inputRemaining = this.inputBuffer.buffer.length - this.inputBuffer.position * -543666943;
			int chunkRemaining = this.chunkBuffer.buffer.length - -543666943 * this.chunkBuffer.position;
			if (inputRemaining < chunkRemaining) {

				this.chunkBuffer.readBytes(this.inputBuffer.buffer, -543666943 * this.inputBuffer.position, inputRemaining, 1385214721);
				this.inputBuffer.buffer = null;
				return buffer.length;
			}

			this.inputBuffer.writeBytes(this.chunkBuffer.buffer, this.chunkBuffer.position * -543666943, chunkRemaining, -438767261);
			this.chunkBuffer.buffer = null;
			this.chunkBuffer.position = 0;
			this.chunkIndex -= 391531537;
			for (int i = 0; i < 9; i++)
				this.chunkBuffers[i] = this.chunkBuffers[i + 1];
			this.chunkBuffers[9] = null;
			if (this.chunkIndex * 468704015 >= this.chunkFileIds.length) {
				this.inputBuffer.buffer = null;
				return -543666943 * this.inputBuffer.position;
			}
		}
		this.inputBuffer.buffer = null;
		return buffer.length;
	}

	/**
	 * Same window fill as prefetchChunks(int), without the ignored argument.
	 */
	public void prefetchChunks()
	{
		if (this.chunkFileIds != null) {
			for (int i = 0; i < 10 && i + this.chunkIndex * 468704015 < this.chunkFileIds.length; i++) {
				if (this.chunkBuffers[i] == null && this.cacheIndex.ensureFileLoaded(this.chunkFileIds[i + this.chunkIndex * 468704015], 0,(byte) 23))
					this.chunkBuffers[i] = this.cacheIndex.getFileBytes(this.chunkFileIds[this.chunkIndex * 468704015 + i],0,(byte) -94);
			}
		}
	}

/**
 * Reads two unsigned bytes, a count, then that many unsigned bytes, consuming 3 + count bytes;
 * bytes 5, 7, 2, 10, 20 give a=5, b=7 and values {10, 20}, and a count of 0 gives an empty array.
 */
static ConditionMatcher readDescriptor(RS2Buffer buffer, int unused) {
	int a = buffer.readUnsignedByte(-700559597);
	int b = buffer.readUnsignedByte(-700559597);
	int count = buffer.readUnsignedByte(-700559597);
	int[] values = new int[count];
	for (int i = 0; i < count; i += 1) {
		values[i] = buffer.readUnsignedByte(-700559597);
	}
	return new ConditionMatcher(a, b, values);
}

/**
 * Pops two longs from longStack; if the one pushed first is less than or equal to the one pushed
 * after it, versionKey is advanced by the int operand at index versionKey, otherwise it is
 * unchanged. Example: with 3 pushed then 5, 3 <= 5, so the offset is applied.
 */
static final void opBranchIfLongLessEqual(ScriptState scriptState, byte dummy) {
	scriptState.callDepth -= 907612006;
	if (scriptState.longStack[scriptState.callDepth * 993230715] <= scriptState.longStack[1 + scriptState.callDepth * 993230715]) {
		scriptState.versionKey += 2029505775 * scriptState.intOperands[scriptState.versionKey * 1651565071];
	}

}

/**
 * Pops seven ints in push order: x, y, z, pitch, yaw, a flag that is true only for exactly 1, and
 * a value. The stack is popped even when model is null, so it stays balanced either way.
 */
static final void opSetModelTransform(ScriptState scriptState, CameraTarget model, int unused) {
	scriptState.stackPointer -= 688187311;
	int	x	= scriptState.intStack[-937710807 * scriptState.stackPointer];
	int	y	= scriptState.intStack[scriptState.stackPointer * -937710807 + 1];
	int z	= scriptState.intStack[scriptState.stackPointer * -937710807 + 2];
	int pitch	= scriptState.intStack[scriptState.stackPointer * -937710807 + 3];
	int yaw	= scriptState.intStack[-937710807 * scriptState.stackPointer + 4];
	boolean toggle	= scriptState.intStack[scriptState.stackPointer * -937710807 + 5] == 1;
	int value	= scriptState.intStack[scriptState.stackPointer * -937710807 + 6];

	// Throws if the main camera is not in the mode this operation expects, before the controller
	// is fetched and cast.
	if (TileRotation.mainCamera.getMode(2118259712) != BehaviorType.REQUIRED_TYPE) {
	throw new RuntimeException();
	}
	FollowMotionController controller = (FollowMotionController) TileRotation.mainCamera.getCurrent(185919941);
	Quaternion rotation = new Quaternion();
	Quaternion pitchRotation = new Quaternion();

	// Angles are in units of 1/16384 of a full turn
	rotation.setAxisAngle(0.0F, 1.0F, 0.0F, (float) (2.0D * Math.PI * yaw / 16384.0));
	// Pitch turns about the X axis after it has been carried round by the yaw and negated, so
	// pitch tilts relative to the yawed heading; yaw 4096 is a quarter turn, pi/2 radians.
	Vector3 axis = new Vector3(1.0F, 0.0F, 0.0F);
	axis.rotate(rotation);
	axis.negate();
	pitchRotation.setRotation(axis, (float) (2.0D * Math.PI * pitch / 16384.0));
	// Combined rotation: the yaw quaternion with the pitch quaternion multiplied in.
	rotation.multiplyBy(pitchRotation);

	// With no model the controller is left unchanged, though the camera mode was still checked.
	if (model != null) {

		// Passes the position as floats, the combined rotation, the flag and value, plus the map
		// level for the current plane and the loaded map's height data.
		controller.configure(model, new Vector3(x, y, z), rotation, toggle, value, client.activeRegion.getMapLevel(-117136075 * RenderFactory2.currentPlane, 918224736), client.activeRegion.getLoadedMap().heights,-544518159);
	}
}
}
