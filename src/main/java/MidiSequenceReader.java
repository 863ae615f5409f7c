/**
 * Reads a multi-track sequence from a byte array and decodes its events one track at a time
 * through a single shared buffer. Loading finds where each track chunk's data starts, resets the
 * tempo and time base, and allocates per-track arrays for the saved read offset, accumulated tick
 * delay and running status. Before a track is read, the shared position is set from that track's
 * saved offset; afterwards it is stored back, so tracks interleave without separate readers. A
 * negative saved offset marks a track as ended, and the sequence counts as finished when no offset
 * is non-negative. Tempo changes fold elapsed time into timeBase so tick-to-time conversion stays
 * continuous.
 */
public class MidiSequenceReader {
	/**
	 * Offset added by ticksToMicros; a tempo change adjusts it so times for ticks already reached
	 * do not jump.
	 */
	long timeBase;
	int ticksPerQuarter;
	/**
	 * Data offset of each track chunk, kept so rewind can restart every track from its beginning.
	 */
	int[] trackStarts;
	/**
	 * Per-track sum of all delta times read since the last rewind, so it holds the absolute tick
	 * of that track's next event.
	 */
	int[] trackDelays;
	/**
	 * Last status byte seen per track, reused when an event starts with a data byte whose high bit
	 * is clear.
	 */
	int[] runningStatus;
	/**
	 * Current tempo value from the latest tempo meta event, starting at DEFAULT_TEMPO; multiplies
	 * ticks in ticksToMicros.
	 */
	int microsPerTick;
	static final int MODE_SEQUENTIAL = 2;
	/**
	 * Saved read offset per track; a negative value means the track has ended and is skipped by
	 * the track search.
	 */
	int[] trackPositions;
	// Number of data bytes that follow each status byte from 0x80 to 0xFF
	static byte[] eventLengths = new byte[128];
	static final int STATE_IDLE = 0;
	static final int MAX_META_LENGTH = 3;
	/**
	 * One reader shared by all tracks, so its position is only meaningful for the track last
	 * seeked.
	 */
	RS2Buffer buffer = new RS2Buffer(null);
	static final int STATE_ACTIVE = 1;
	static final int DEFAULT_TEMPO = 500000;

	void seekTrack(int track) {
		buffer.position = trackPositions[track] * 1385214721;
	}

	/**
	 * Picks the active track whose next event comes first; the strict comparison keeps the lowest
	 * index on ties, e.g. delays {5, 3, 3} give 1, and -1 comes back once every track has ended.
	 */
	int findNextTrack() {
		int count = trackPositions.length;
		int best = -1;
		int bestDelay = Integer.MAX_VALUE;
		for (int track = 0; track < count; track++) {
			if (trackPositions[track] >= 0 && trackDelays[track] < bestDelay) {
				best = track;
				bestDelay = trackDelays[track];
			}
		}
		return best;
	}

	/**
	 * The header is read from a fixed start: the first short is the track count, the second the
	 * ticks per quarter note.
	 */
	void loadSequence(byte[] data) {
		buffer.buffer = data;
		buffer.position = 967245322;
		int count = buffer.readUnsignedShort(-937710807);
		ticksPerQuarter = buffer.readUnsignedShort(-937710807);
		microsPerTick = DEFAULT_TEMPO;
		trackStarts = new int[count];
		// The counter only advances on track chunks, so the loop runs until count track chunks
		// have been seen, skipping any other chunk types.
		for (int track = 0; track < count; /* empty */) {
			int chunkId = buffer.readInt_(-436687998);
			int chunkLength = buffer.readInt_(1646112190);
			// Only track chunks are recorded, other chunks are skipped
			if (chunkId == 1297379947)
				trackStarts[track++] = buffer.position * -543666943;
			// Skipping by the chunk length puts the buffer on the next chunk header whether or not
			// this chunk was recorded.
			buffer.position += chunkLength * 1385214721;
		}
		timeBase = 0L;
		trackPositions = new int[count];
		for (int track = 0; track < count; track++)
			trackPositions[track] = trackStarts[track];
		// Delays and running statuses start at zero here; rewind is what reads each track's first
		// delta into its delay.
		trackDelays = new int[count];
		runningStatus = new int[count];
	}

	/**
	 * Example: timeBase 0, microsPerTick 500000 and ticks 96 give 48,000,000.
	 */
	long ticksToMicros(int ticks) {
		return timeBase + (long) ticks * microsPerTick;
	}

	boolean hasData() {
		if (buffer.buffer != null)
			return true;
		return false;
	}

	int getTrackCount() {
		return trackPositions.length;
	}

	void resetTrack(int track) {
		buffer.position = trackPositions[track] * 1385214721;
	}

	boolean isFinished() {
		int count = trackPositions.length;
		for (int track = 0; track < count; track++) {
			if (trackPositions[track] >= 0)
				return false;
		}
		return true;
	}

	/**
	 * After this, hasData returns false and any track method that touches the arrays throws
	 * NullPointerException until a load method runs again.
	 */
	void release() {
		buffer.buffer = null;
		trackStarts = null;
		trackPositions = null;
		trackDelays = null;
		runningStatus = null;
	}

	/**
	 * Must run after a track's event and following delta are read, before the position is moved to
	 * another track.
	 */
	void saveTrackPosition(int track) {
		trackPositions[track] = buffer.position * -543666943;
	}

	int readNextEvent(int track) {
		int event = readTrackEvent(track);
		return event;
	}

	/**
	 * Meta events return small codes: 1 for type 47, 2 for type 81 after updating the tempo, 3 for
	 * any other type, each with its whole payload skipped. Channel messages come back packed with
	 * the status in bits 0 to 7, the first data byte in bits 8 to 15 and the second in bits 16 to
	 * 23; because the status is at least 128, a packed message never equals one of the codes 0 to
	 * 3.
	 */
	int readMessage(int track, int status) {
		if (status == 255) {
			int metaType = buffer.readUnsignedByte(-700559597);
			int length = buffer.readVarInt(-533676875);
			if (metaType == 47) {
				buffer.position += length * 1385214721;
				return 1;
			}
			if (metaType == 81) {
				int tempo = buffer.readTriByte(-1523021350);
				length -= 3;
				int delay = trackDelays[track];
				// Keeps the time of the current tick unchanged across the switch; e.g. delay 100,
				// old 500000, new 400000 adds 10,000,000, and 10,000,000 + 100 * 400000 equals the
				// old 100 * 500000.
				timeBase += (long) delay * (microsPerTick - tempo);
				microsPerTick = tempo;
				buffer.position += length * 1385214721;
				return 2;
			}
			buffer.position += length * 1385214721;
			return 3;
		}
		// Indexed by status minus 128, so the status must be at least 128; a running status still
		// at zero would index out of range.
		byte dataLength = eventLengths[status - 128];
		int message = status;
		if (dataLength >= 1)
			message = status | buffer.readUnsignedByte(-700559597) << 8;
		if (dataLength >= 2)
			message |= buffer.readUnsignedByte(-700559597) << 16;
		return message;
	}

	boolean isAllEnded() {
		int count = trackPositions.length;
		for (int track = 0; track < count; track++) {
			if (trackPositions[track] >= 0)
				return false;
		}
		return true;
	}

	/**
	 * A byte that is negative as a signed value has its high bit set and is a new status, which is
	 * consumed and remembered; otherwise the byte is left in place as the first data byte of a
	 * message using the running status.
	 */
	int decodeTrackEvent(int track) {
		byte first = buffer.buffer[buffer.position * -543666943];
		int status;
		if (first < 0) {
			status = first & 255;
			runningStatus[track] = status;
			buffer.position += 1385214721;
		} else
			status = runningStatus[track];
		// Statuses 240 and 247 carry a variable-length payload that is normally skipped, with 0
		// returned.
		if (status == 240 || status == 247) {
			int length = buffer.readVarInt(336164858);
			if (status == 247 && length > 0) {
				int next = buffer.buffer[buffer.position * -543666943] & 255;
				// The next byte is treated as a status only if it is 241 to 243, 246, 248, 250 to
				// 252 or 254; such a byte is consumed, becomes the running status and is decoded
				// as its own message instead of skipping the payload.
				if ((next < 241 || next > 243) && next != 246 && next != 248
						&& (next < 250 || next > 252) && next != 254) {
					/* empty */
				} else {
					buffer.position += 1385214721;
					runningStatus[track] = next;
					return readMessage(track, next);
				}
			}
			buffer.position += length * 1385214721;
			return 0;
		}
		return readMessage(track, status);
	}

	/**
	 * Loads the data at once, so the track arrays are ready after construction.
	 */
	MidiSequenceReader(byte[] data) {
		loadSequence(data);
	}

	/**
	 * Restarts every track from its recorded start with zeroed delay and running status, reads
	 * each first delta into the delay and saves the offset just past it. The current microsPerTick
	 * is kept, and timeBase takes the given time.
	 */
	void rewind(long time) {
		timeBase = time;
		int count = trackPositions.length;
		for (int track = 0; track < count; track++) {
			trackDelays[track] = 0;
			runningStatus[track] = 0;
			buffer.position = trackStarts[track] * 1385214721;
			addTrackDelay(track);
			trackPositions[track] = buffer.position * -543666943;
		}
	}

	/**
	 * Same decoding as decodeTrackEvent; readNextEvent returns its result unchanged.
	 */
	int readTrackEvent(int track) {
		byte first = buffer.buffer[buffer.position * -543666943];
		int status;
		if (first < 0) {
			status = first & 255;
			runningStatus[track] = status;
			buffer.position += 1385214721;
		} else
			status = runningStatus[track];
		if (status == 240 || status == 247) {
			int length = buffer.readVarInt(1057740645);
			if (status == 247 && length > 0) {
				int next = buffer.buffer[buffer.position * -543666943] & 255;
				if ((next < 241 || next > 243) && next != 246 && next != 248
						&& (next < 250 || next > 252) && next != 254)
					/* empty */;
				else {
					buffer.position += 1385214721;
					runningStatus[track] = next;
					return readMessage(track, next);
				}
			}
			buffer.position += length * 1385214721;
			return 0;
		}
		return readMessage(track, status);
	}

	/**
	 * Same loading steps as loadSequence.
	 */
	void parseSequence(byte[] data) {
		buffer.buffer = data;
		buffer.position = 967245322;
		int count = buffer.readUnsignedShort(-937710807);
		ticksPerQuarter = buffer.readUnsignedShort(-937710807);
		microsPerTick = DEFAULT_TEMPO;
		trackStarts = new int[count];
		for (int track = 0; track < count; /* empty */) {
			int chunkId = buffer.readInt_(-477178612);
			int chunkLength = buffer.readInt_(909065040);
			if (chunkId == 1297379947)
				trackStarts[track++] = buffer.position * -543666943;
			buffer.position += chunkLength * 1385214721;
		}
		timeBase = 0L;
		trackPositions = new int[count];
		for (int track = 0; track < count; track++)
			trackPositions[track] = trackStarts[track];
		trackDelays = new int[count];
		runningStatus = new int[count];
	}

	void readSequence(byte[] data) {
		buffer.buffer = data;
		buffer.position = 967245322;
		int count = buffer.readUnsignedShort(-937710807);
		ticksPerQuarter = buffer.readUnsignedShort(-937710807);
		// The literal equals DEFAULT_TEMPO, so this matches loadSequence.
		microsPerTick = 500000;
		trackStarts = new int[count];
		for (int track = 0; track < count; /* empty */) {
			int chunkId = buffer.readInt_(1339140751);
			int chunkLength = buffer.readInt_(-1194793356);
			if (chunkId == 1297379947)
				trackStarts[track++] = buffer.position * -543666943;
			buffer.position += chunkLength * 1385214721;
		}
		timeBase = 0L;
		trackPositions = new int[count];
		for (int track = 0; track < count; track++)
			trackPositions[track] = trackStarts[track];
		trackDelays = new int[count];
		runningStatus = new int[count];
	}

	void releaseBuffers() {
		buffer.buffer = null;
		trackStarts = null;
		trackPositions = null;
		trackDelays = null;
		runningStatus = null;
	}

	void clearBuffers() {
		buffer.buffer = null;
		trackStarts = null;
		trackPositions = null;
		trackDelays = null;
		runningStatus = null;
	}

	boolean isLoaded() {
		if (buffer.buffer != null)
			return true;
		return false;
	}

	/**
	 * Leaves the buffer empty and the arrays null until a load method runs.
	 */
	MidiSequenceReader() {
		/* empty */
	}

	void seekTrackStart(int track) {
		buffer.position = trackPositions[track] * 1385214721;
	}

	int findNextTrackIndex() {
		int count = trackPositions.length;
		int best = -1;
		int bestDelay = Integer.MAX_VALUE;
		for (int track = 0; track < count; track++) {
			if (trackPositions[track] >= 0 && trackDelays[track] < bestDelay) {
				best = track;
				bestDelay = trackDelays[track];
			}
		}
		return best;
	}

	/**
	 * Same position change as markTrackEnded, for storing with saveTrackPosition.
	 */
	void markEndOfTrack() {
		buffer.position = -1385214721;
	}

	void clearPosition() {
		buffer.position = -1385214721;
	}

	/**
	 * Reads one variable-length delta at the current position, so the position must sit on a
	 * delta, right after an event or at a track start.
	 */
	void addTrackDelay(int track) {
		int delta = buffer.readVarInt(847285502);
		trackDelays[track] += delta;
	}

	int decodeRunningEvent(int track) {
		byte first = buffer.buffer[buffer.position * -543666943];
		int status;
		if (first < 0) {
			status = first & 255;
			runningStatus[track] = status;
			buffer.position += 1385214721;
		} else
			status = runningStatus[track];
		if (status == 240 || status == 247) {
			int length = buffer.readVarInt(-107533029);
			if (status == 247 && length > 0) {
				int next = buffer.buffer[buffer.position * -543666943] & 255;
				if ((next < 241 || next > 243) && next != 246 && next != 248
						&& (next < 250 || next > 252) && next != 254) {
					/* empty */
				} else {
					buffer.position += 1385214721;
					runningStatus[track] = next;
					return readMessage(track, next);
				}
			}
			buffer.position += length * 1385214721;
			return 0;
		}
		return readMessage(track, status);
	}

	int readMessageBody(int track, int status) {
		if (status == 255) {
			int metaType = buffer.readUnsignedByte(-700559597);
			int length = buffer.readVarInt(-105834875);
			if (metaType == 47) {
				buffer.position += length * 1385214721;
				return 1;
			}
			if (metaType == 81) {
				int tempo = buffer.readTriByte(-1855771899);
				length -= 3;
				int delay = trackDelays[track];
				timeBase += (long) delay * (microsPerTick - tempo);
				microsPerTick = tempo;
				buffer.position += length * 1385214721;
				return 2;
			}
			buffer.position += length * 1385214721;
			return 3;
		}
		byte dataLength = eventLengths[status - 128];
		int message = status;
		if (dataLength >= 1)
			message = status | buffer.readUnsignedByte(-700559597) << 8;
		if (dataLength >= 2)
			message |= buffer.readUnsignedByte(-700559597) << 16;
		return message;
	}

	int readMessageData(int track, int status) {
		if (status == 255) {
			int metaType = buffer.readUnsignedByte(-700559597);
			int length = buffer.readVarInt(1369811099);
			if (metaType == 47) {
				buffer.position += length * 1385214721;
				return 1;
			}
			if (metaType == 81) {
				int tempo = buffer.readTriByte(1781930465);
				length -= 3;
				int delay = trackDelays[track];
				timeBase += (long) delay * (microsPerTick - tempo);
				microsPerTick = tempo;
				buffer.position += length * 1385214721;
				return 2;
			}
			buffer.position += length * 1385214721;
			return 3;
		}
		byte dataLength = eventLengths[status - 128];
		int message = status;
		if (dataLength >= 1)
			message = status | buffer.readUnsignedByte(-700559597) << 8;
		if (dataLength >= 2)
			message |= buffer.readUnsignedByte(-700559597) << 16;
		return message;
	}

	/**
	 * Same computation as ticksToMicros.
	 */
	long microsAt(int ticks) {
		return timeBase + (long) ticks * microsPerTick;
	}

	void resetPosition() {
		buffer.position = -1385214721;
	}

	int findEarliestTrack() {
		int count = trackPositions.length;
		int best = -1;
		int bestDelay = Integer.MAX_VALUE;
		for (int track = 0; track < count; track++) {
			if (trackPositions[track] >= 0 && trackDelays[track] < bestDelay) {
				best = track;
				bestDelay = trackDelays[track];
			}
		}
		return best;
	}

	/**
	 * Same selection rule as findNextTrack.
	 */
	int findPendingTrack() {
		int count = trackPositions.length;
		int best = -1;
		int bestDelay = Integer.MAX_VALUE;
		for (int track = 0; track < count; track++) {
			if (trackPositions[track] >= 0 && trackDelays[track] < bestDelay) {
				best = track;
				bestDelay = trackDelays[track];
			}
		}
		return best;
	}

	void storeTrackPosition(int track) {
		trackPositions[track] = buffer.position * -543666943;
	}

	void rewindAt(long time) {
		timeBase = time;
		int count = trackPositions.length;
		for (int track = 0; track < count; track++) {
			trackDelays[track] = 0;
			runningStatus[track] = 0;
			buffer.position = trackStarts[track] * 1385214721;
			addTrackDelay(track);
			trackPositions[track] = buffer.position * -543666943;
		}
	}

	void restart(long time) {
		timeBase = time;
		int count = trackPositions.length;
		for (int track = 0; track < count; track++) {
			trackDelays[track] = 0;
			runningStatus[track] = 0;
			buffer.position = trackStarts[track] * 1385214721;
			addTrackDelay(track);
			trackPositions[track] = buffer.position * -543666943;
		}
	}

	void rewindToTime(long time) {
		timeBase = time;
		int count = trackPositions.length;
		for (int track = 0; track < count; track++) {
			trackDelays[track] = 0;
			runningStatus[track] = 0;
			buffer.position = trackStarts[track] * 1385214721;
			addTrackDelay(track);
			trackPositions[track] = buffer.position * -543666943;
		}
	}

	static {
		// Each index is a status minus 128: statuses 128 to 191 take two data bytes, 192 to 223
		// one, 224 to 239 two, 241 one, 242 two and 243 one; every other entry stays zero, so
		// readMessage returns the bare status for those.
		eventLengths[0] = eventLengths[1] = eventLengths[2] = eventLengths[3] = eventLengths[4] = eventLengths[5] = eventLengths[6] = eventLengths[7] = eventLengths[8] = eventLengths[9] = eventLengths[10] = eventLengths[11] = eventLengths[12] = eventLengths[13] = eventLengths[14] = eventLengths[15] = eventLengths[16] = eventLengths[17] = eventLengths[18] = eventLengths[19] = eventLengths[20] = eventLengths[21] = eventLengths[22] = eventLengths[23] = eventLengths[24] = eventLengths[25] = eventLengths[26] = eventLengths[27] = eventLengths[28] = eventLengths[29] = eventLengths[30] = eventLengths[31] = eventLengths[32] = eventLengths[33] = eventLengths[34] = eventLengths[35] = eventLengths[36] = eventLengths[37] = eventLengths[38] = eventLengths[39] = eventLengths[40] = eventLengths[41] = eventLengths[42] = eventLengths[43] = eventLengths[44] = eventLengths[45] = eventLengths[46] = eventLengths[47] = eventLengths[48] = eventLengths[49] = eventLengths[50] = eventLengths[51] = eventLengths[52] = eventLengths[53] = eventLengths[54] = eventLengths[55] = eventLengths[56] = eventLengths[57] = eventLengths[58] = eventLengths[59] = eventLengths[60] = eventLengths[61] = eventLengths[62] = eventLengths[63] = (byte) 2;
		eventLengths[64] = eventLengths[65] = eventLengths[66] = eventLengths[67] = eventLengths[68] = eventLengths[69] = eventLengths[70] = eventLengths[71] = eventLengths[72] = eventLengths[73] = eventLengths[74] = eventLengths[75] = eventLengths[76] = eventLengths[77] = eventLengths[78] = eventLengths[79] = eventLengths[80] = eventLengths[81] = eventLengths[82] = eventLengths[83] = eventLengths[84] = eventLengths[85] = eventLengths[86] = eventLengths[87] = eventLengths[88] = eventLengths[89] = eventLengths[90] = eventLengths[91] = eventLengths[92] = eventLengths[93] = eventLengths[94] = eventLengths[95] = (byte) 1;
		eventLengths[96] = eventLengths[97] = eventLengths[98] = eventLengths[99] = eventLengths[100] = eventLengths[101] = eventLengths[102] = eventLengths[103] = eventLengths[104] = eventLengths[105] = eventLengths[106] = eventLengths[107] = eventLengths[108] = eventLengths[109] = eventLengths[110] = eventLengths[111] = (byte) 2;
		eventLengths[113] = (byte) 1;
		eventLengths[114] = (byte) 2;
		eventLengths[115] = (byte) 1;
	}

	/**
	 * Marks the current track as finished: the read position becomes -1, which saveTrackPosition
	 * then stores for the track.
	 */
	void markTrackEnded() {
		buffer.position = -1 * 1385214721;
	}
}
