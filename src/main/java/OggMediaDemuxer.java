/*
 * Demultiplexes an Ogg container read in chunks by a subclass through readInto: bytes go into the
 * OggSyncState, whole pages come out into the shared oggPage, and each page is routed by serial
 * number to a decoder node kept in the streams table. A beginning-of-stream page creates the node,
 * choosing Theora, Vorbis, kate subtitle or a null decoder from its first packet. The decode loops
 * pull packets from those nodes into the decoders, pacing video against the audio clock or, with
 * no audio, against wall time. oggPage, oggPacket, hasCurrentStream, endOfInput and closed are
 * shared by all these steps, and after close or release the open methods throw. The last three
 * static methods act on client, login and script state and use none of the demuxer fields.
 */
import pridalix.ogg.OggPacket;
import pridalix.ogg.OggPage;
import pridalix.ogg.OggStreamState;
import pridalix.ogg.OggSyncState;

import java.io.IOException;

/**
 * Subclasses supply the bytes; readInto is expected to return -1 at end of input, 0 when nothing
 * is available yet, or the count of bytes it placed in the buffer.
 */
public abstract class OggMediaDemuxer {
	/**
	 * One scratch packet reused by every packetPeek and packetOut call, so its contents are valid
	 * only until the next such call.
	 */
	OggPacket	 oggPacket;
	/**
	 * Each readInto fills this buffer, and only its first byteCount bytes are handed to the sync
	 * state.
	 */
	byte		 inputBuffer[];
	static final int PACKET_QUEUE_LIMIT;
	OggPage		 oggPage;
	boolean		 closed;
	OggSyncState syncState;
	/**
	 * Keyed by page serial number and holding every stream met so far, null decoders included;
	 * close, release and the drain loops walk it with getFirst and advanceNode.
	 */
	LinkedNodeTable streams;
	/**
	 * True while oggPage holds a page already given to its stream whose packets are not yet used
	 * up; the decode loops then look that stream up again by serial instead of reading a new page.
	 */
	boolean		 hasCurrentStream;
	boolean		 muted;
	/**
	 * Set once readInto returns -1; after that the open methods return null without reading.
	 */
	boolean		 endOfInput;
	/**
	 * Only the first Theora and first Vorbis streams are kept here; a later stream of the same
	 * codec falls through to the name check and gets a NullStreamDecoder.
	 */
	TheoraDecoder theoraStream;
	VorbisStreamDecoder vorbisStream;
	/**
	 * Not set when a stream opens; only the track selection methods assign it, to a subtitle
	 * decoder whose language equals subtitleTrack.
	 */
	SubtitleDecoder	 kateStream;
	String		 subtitleTrack;

	static {
		PACKET_QUEUE_LIMIT = 50;
	}

	static final int MAX_PACKETS_PER_CALL = 10;

	/**
	 * Passes paused to the audio playback control when one exists, then flips muted; while muted
	 * is true both decode loops return at once.
	 */
	public void setChannelMuted(boolean paused, byte i) {
		if (vorbisStream != null) {
			PcmStream control = vorbisStream.getPlaybackControl((byte) 108);
			if (control != null)
				control.setPaused(paused, (byte) 65);
		}

		muted = !muted;
	}

	/**
	 * Resets every stream node and its state before the shared packet, page and sync objects, then
	 * sets closed, so a second call does nothing.
	 */
	public void close() {
		if (!closed) {
			OggStreamNode stream = (OggStreamNode) streams.getFirst(-405853513);

			while (stream != null) {
				stream.seekTo(-340155181);
				stream.streamState.method6701();
				stream = (OggStreamNode) streams.advanceNode(-820132212);
			}

			oggPacket.method6701();
			oggPage.method6701();
			syncState.method6701();
			closed = true;
		}
	}

	/**
	 * Loops until a page is available: a ready page is routed and its stream returned; otherwise
	 * more bytes are read. It returns null both when input has ended and when readInto gives 0
	 * bytes, so callers retry later in the second case.
	 */
	OggStreamNode openNextStream() throws IOException {
		int byteCount;
		if (closed) {
			throw new IllegalStateException();
		} else if (endOfInput) {
			return null;
		} else {
			do {
				if (syncState.pageOut(oggPage) > 0) {
					int		 serialNumber = oggPage.getSerialNumber();
					OggStreamNode result;
					// A page without the beginning-of-stream flag must belong to a stream
					// registered earlier; pageIn queues it in that stream's state.
					if (!oggPage.isBOS()) {
						result = (OggStreamNode) streams.findByKey(serialNumber);
						if (!result.streamState.pageIn(oggPage))
							throw new IllegalStateException();
						return result;
					}

					OggStreamState newState = new OggStreamState(serialNumber);
					if (!newState.pageIn(oggPage))
						throw new IllegalStateException();
					// packetPeek leaves the first packet in the state, so the chosen decoder still
					// receives the header packet later.
					if (newState.packetPeek(oggPacket) != 1)
						throw new IllegalStateException();

					if (theoraStream == null && oggPacket.isTheora()) {
						result = theoraStream = new TheoraDecoder(newState);
					} else if (vorbisStream == null && oggPacket.isVorbis()) {
						result = vorbisStream = new VorbisStreamDecoder(newState);
					} else {
						// For a first packet of {type, 'k', 'a', 't', 'e', 0, ...} the loop
						// collects "kate" and stops at the zero; any letter or digit right after
						// the name would join it and the match would fail.
						byte   data[]	   = oggPacket.getData();
						StringBuilder builder = new StringBuilder();

						// codec name follows the header type byte
						for (int i = 1; i < data.length; i++) {
							if (!Character.isLetterOrDigit((char) data[i]))
								break;
							builder.append((char) data[i]);
						}

						String string = builder.toString();
						if (string.equals("kate"))
							result = new SubtitleDecoder(newState);
						else
							result = new NullStreamDecoder(newState);
					}

					// Registering under the serial lets later pages of this stream be found by
					// findByKey.
					streams.put(result, serialNumber);
					return result;
				}

				byteCount = readInto(inputBuffer, (byte) -75);
				if (byteCount == -1) {
					endOfInput = true;
					return null;
				}

				if (byteCount == 0)
					return null;
			} while (syncState.write(inputBuffer, byteCount));

			// Reached only when the sync state refuses the written bytes.
			throw new RuntimeException("");
		}
	}

	/**
	 * Runs until input stalls, the audio queue fills, a video frame advances, or the demuxer
	 * closes; at end of input it drains all streams before returning.
	 */
	public void decodeAvailable(int i) throws IOException {
		if (!muted) {
			while (!closed) {
				OggStreamNode stream;
				if (hasCurrentStream) {
					stream = (OggStreamNode) streams.findByKey(oggPage.getSerialNumber());
				} else {
					// A null result means no page could be completed from the bytes read so far,
					// so the loop returns instead of spinning.
					stream = openStream(2143105536);
					if (stream == null) {
						if (endOfInput)
							drainAllStreams(425983709);

						return;
					}

					if (stream == null)
						throw new IllegalStateException();

					hasCurrentStream = true;
				}

				// Audio sets the pace: at 50 queued packets it stops, and after each audio packet
				// subtitles are topped up and up to ten video packets are fed while a frame is
				// due.
				if (vorbisStream == stream) {
					if (vorbisStream.getPendingPacketCount(966233476) >= 50)
						return;

					while (vorbisStream.streamState.packetOut(oggPacket) == 1) {
						vorbisStream.submitPacket(oggPacket, -1268248750);
						flushKateStreams(-1635601368);
						if (theoraStream != null) {
							double theoraTimestamp = theoraStream.getGranuleTime(-1951430324);

							for (int attempt = 0; attempt < 10; attempt++) {
								if (!hasPendingFrame((byte) 56))
									break;

								feedTheoraPacket(430412901);
								if (closed)
									return;
							}

							// Returns as soon as video time moves, for example from 1.00 to 1.04
							// s, so the caller can show that frame before more audio is decoded.
							if (theoraTimestamp < theoraStream.getGranuleTime(-1079167275))
								return;
						}

						if (vorbisStream.getPendingPacketCount(1239622549) >= 50)
							return;
					}
				} else if (stream instanceof SubtitleDecoder) {
					flushKateStreams(499716609);
				} else if (stream != theoraStream) {
					while (stream.streamState.packetOut(oggPacket) == 1) {
						if (1 == -1753786919 * stream.pendingPackets && stream instanceof SubtitleDecoder)
							selectSubtitleTrack(subtitleTrack, -140072910);

						stream.submitPacket(oggPacket, 219974258);
					}
				} else if (vorbisStream == null && !muted) {
					for (int attempt = 0; attempt < 10; attempt++) {
						if (!hasPendingFrame((byte) 63))
							break;

						feedTheoraPacket(-893111668);
						if (closed)
							return;
					}
					return;
				}

				// Clearing the flag makes the next pass read a fresh page.
				hasCurrentStream = false;
			}
		}
	}

	/**
	 * Reads pages until the video stream yields a packet; pages for other streams only queue in
	 * their states, except kate pages, which are flushed at once. If input stalls it returns
	 * without submitting anything.
	 */
	void feedTheoraPacket(int i) throws IOException {
		OggStreamNode stream;
		while (theoraStream.streamState.packetOut(oggPacket) != 1) {
			stream = openStream(2122189826);
			if (stream == null) {
				if (endOfInput)
					drainAllStreams(1756892510);

				return;
			}

			if (kateStream == stream)
				flushKateStreams(-817075421);
		}

		theoraStream.submitPacket(oggPacket, -254025779);
	}

	/**
	 * The native pridalix library must already be loaded; bufferSize caps how many bytes one read
	 * hands to the sync state.
	 */
	OggMediaDemuxer(int bufferSize) {
		if (!NameListEntry.getSettingsSource(-224091352).isLoaded("pridalix", 2098226057))
			throw new RuntimeException("");

		inputBuffer  = new byte[bufferSize];
		syncState	 = new OggSyncState();
		oggPage		 = new OggPage();
		oggPacket	 = new OggPacket();
		streams		 = new LinkedNodeTable(8);
	}

	/**
	 * Same steps as feedTheoraPacket.
	 */
	void drainTheora() throws IOException {
		OggStreamNode stream;
		while (theoraStream.streamState.packetOut(oggPacket) != 1) {
			stream = openStream(2141819440);
			if (stream == null) {
				if (endOfInput)
					drainAllStreams(855914755);

				return;
			}

			if (kateStream == stream)
				flushKateStreams(-199104183);
		}

		theoraStream.submitPacket(oggPacket, -1906749131);
	}

	/**
	 * End-of-input drain: every non-video stream is emptied into its decoder, then up to ten video
	 * packets are submitted while frames are due. When the video stream runs out of packets,
	 * release closes the demuxer.
	 */
	void drainAllStreams(int i) {
		OggStreamNode stream = (OggStreamNode) streams.getFirst(-405853513);

		while (stream != null) {
			if (stream != theoraStream) {
				while (stream.streamState.packetOut(oggPacket) == 1)
					stream.submitPacket(oggPacket, 280386483);
			}

			stream = (OggStreamNode) streams.advanceNode(852570175);
		}

		if (theoraStream != null) {
			for (int attempt = 0; attempt < 10; attempt++) {
				if (!hasPendingFrame((byte) 21))
					break;

				if (theoraStream.streamState.packetOut(oggPacket) != 1) {
					release(76035684);
					break;
				}

				theoraStream.submitPacket(oggPacket, -24546098);
			}
		}
	}

	/**
	 * Same teardown as close.
	 */
	public void release(int i) {
		if (!closed) {
			OggStreamNode stream = (OggStreamNode) streams.getFirst(-405853513);

			while (stream != null) {
				stream.seekTo(-1864502106);
				stream.streamState.method6701();
				stream = (OggStreamNode) streams.advanceNode(1928869984);
			}

			oggPacket.method6701();
			oggPage.method6701();
			syncState.method6701();
			closed = true;
		}
	}

	public TheoraDecoder getTheoraStream(int i) {
		return theoraStream;
	}

	public VorbisStreamDecoder getVorbisStream(int i) {
		return vorbisStream;
	}

	public SubtitleDecoder getKateStream(short i) {
		return kateStream;
	}

	/**
	 * True only after close or end of input, and then only when no audio packets are pending; with
	 * no audio stream it is true as soon as either flag is set.
	 */
	public boolean isAudioDrained(int i) {
		if (closed || endOfInput)
			return vorbisStream == null || vorbisStream.getPendingPacketCount(488583379) <= 0;

		return false;
	}

	public SubtitleDecoder getSubtitleStream() {
		return kateStream;
	}

	/**
	 * Audio playback time wins as the clock, then video granule time, and 0.0 when neither stream
	 * exists.
	 */
	public double getCurrentTime(byte i) {
		if (vorbisStream != null)
			return vorbisStream.getPlaybackTime(633208247);

		if (theoraStream != null)
			return theoraStream.getGranuleTime(-923785588);

		return 0.0;
	}

	/**
	 * Same test as hasPendingFrame.
	 */
	boolean canSkipFrame() {
		if (vorbisStream != null) {
			if (theoraStream.isInitialized((byte) 71) && !(getCurrentTime((byte) -34) > theoraStream.getGranuleTime(-1563466203)))
				return false;

			return true;
		}

		double frameRate = theoraStream.getFrameRate((short) 15933);
		if (frameRate != 0.0 && !(LoadMode.getAdjustedTime(1328220740) >= theoraStream.getTimestampAt(-975934885) + 1000.0 / frameRate)) {
			return false;
		}

		return true;
	}

	/**
	 * Same steps as feedTheoraPacket.
	 */
	void drainTheoraStream() throws IOException {
		OggStreamNode stream;
		while (theoraStream.streamState.packetOut(oggPacket) != 1) {
			stream = openStream(2143322374);
			if (stream == null) {
				if (endOfInput) {
					drainAllStreams(529751809);
				}

				return;
			}

			if (kateStream == stream) {
				flushKateStreams(1355045272);
			}
		}

		theoraStream.submitPacket(oggPacket, -2096404837);
	}

	abstract int readInput(byte buffer[]) throws IOException;

	abstract int readStream(byte buffer[]) throws IOException;

	/**
	 * A null track clears the selection. A current stream with the same language is kept;
	 * otherwise the first subtitle stream in table order with an equal language is chosen, and if
	 * none matches kateStream stays null until a later call finds one.
	 */
	public void setSubtitleTrack(String track) {
		subtitleTrack = track;
		if (subtitleTrack == null) {
			kateStream = null;
			return;
		}

		if (kateStream != null && !subtitleTrack.equals(kateStream.getLanguage(-129380160)))
			kateStream = null;

		if (kateStream == null) {
			OggStreamNode stream = (OggStreamNode) streams.getFirst(-405853513);

			while (stream != null) {
				if (stream instanceof SubtitleDecoder) {
					SubtitleDecoder kate = (SubtitleDecoder) stream;
					if (subtitleTrack.equals(kate.getLanguage(1879993243))) {
						kateStream = kate;
						return;
					}
				}

				stream = (OggStreamNode) streams.advanceNode(-289086576);
			}
		}
	}

	abstract int readInto(byte buffer[], byte i) throws IOException;

	/**
	 * Same page-reading steps as openNextStream.
	 */
	OggStreamNode openStreamFromPage() throws IOException {
		int byteCount;
		if (closed) {
			throw new IllegalStateException();
		} else if (endOfInput) {
			return null;
		} else {
			do {
				if (syncState.pageOut(oggPage) > 0) {
					int		 serialNumber = oggPage.getSerialNumber();
					OggStreamNode result;
					if (!oggPage.isBOS()) {
						result = (OggStreamNode) streams.findByKey(serialNumber);
						if (!result.streamState.pageIn(oggPage))
							throw new IllegalStateException();
						return result;
					}

					OggStreamState newState = new OggStreamState(serialNumber);
					if (!newState.pageIn(oggPage))
						throw new IllegalStateException();
					if (newState.packetPeek(oggPacket) != 1)
						throw new IllegalStateException();

					if (theoraStream == null && oggPacket.isTheora()) {
						result = theoraStream = new TheoraDecoder(newState);
					} else if (vorbisStream == null && oggPacket.isVorbis()) {
						result = vorbisStream = new VorbisStreamDecoder(newState);
					} else {
						byte   data[]	   = oggPacket.getData();
						StringBuilder builder = new StringBuilder();

						for (int i = 1; i < data.length; i++) {
							if (!Character.isLetterOrDigit((char) data[i]))
								break;
							builder.append((char) data[i]);
						}

						String string = builder.toString();
						if (string.equals("kate"))
							result = new SubtitleDecoder(newState);
						else
							result = new NullStreamDecoder(newState);
					}

					streams.put(result, serialNumber);
					return result;
				}

				byteCount = readInto(inputBuffer, (byte) -8);
				if (byteCount == -1) {
					endOfInput = true;
					return null;
				}

				if (byteCount == 0)
					return null;
			} while (syncState.write(inputBuffer, byteCount));

			throw new RuntimeException("");
		}
	}

	/**
	 * Same pumping steps as decodeAvailable.
	 */
	public void decodeLoop() throws IOException {
		if (!muted) {
			while (!closed) {
				OggStreamNode stream;
				if (hasCurrentStream) {
					stream = (OggStreamNode) streams.findByKey(oggPage.getSerialNumber());
				} else {
					stream = openStream(2142433365);
					if (stream == null) {
						if (endOfInput)
							drainAllStreams(443570906);

						return;
					}

					if (stream == null)
						throw new IllegalStateException();

					hasCurrentStream = true;
				}

				if (vorbisStream == stream) {
					if (vorbisStream.getPendingPacketCount(-1110205313) >= 50)
						return;

					while (vorbisStream.streamState.packetOut(oggPacket) == 1) {
						vorbisStream.submitPacket(oggPacket, -1777974276);
						flushKateStreams(-1475744293);
						if (theoraStream != null) {
							double theoraTimestamp = theoraStream.getGranuleTime(-669865788);

							for (int attempt = 0; attempt < 10; attempt++) {
								if (!hasPendingFrame((byte) 89))
									break;

								feedTheoraPacket(-1143741472);
								if (closed)
									return;
							}

							if (theoraTimestamp < theoraStream.getGranuleTime(-55212931))
								return;
						}

						if (vorbisStream.getPendingPacketCount(-962423282) >= 50)
							return;
					}
				} else if (stream instanceof SubtitleDecoder) {
					flushKateStreams(1063207690);
				} else if (stream != theoraStream) {
					while (stream.streamState.packetOut(oggPacket) == 1) {
						if (1 == -1753786919 * stream.pendingPackets && stream instanceof SubtitleDecoder)
							selectSubtitleTrack(subtitleTrack, 187881584);

						stream.submitPacket(oggPacket, -2120314262);
					}
				} else if (vorbisStream == null && !muted) {
					for (int attempt = 0; attempt < 10; attempt++) {
						if (!hasPendingFrame((byte) 27))
							break;

						feedTheoraPacket(-1890068510);
						if (closed)
							return;
					}
					return;
				}

				hasCurrentStream = false;
			}
		}
	}

	/**
	 * Same test as hasPendingFrame.
	 */
	boolean canSkipFrameNow() {
		if (vorbisStream != null) {
			if (theoraStream.isInitialized((byte) 43) && !(getCurrentTime((byte) 55) > theoraStream.getGranuleTime(-938349326)))
				return false;

			return true;
		}

		double frameRate = theoraStream.getFrameRate((short) -19814);
		if (frameRate != 0.0 && !(LoadMode.getAdjustedTime(1301470852) >= theoraStream.getTimestampAt(413718718) + 1000.0 / frameRate)) {
			return false;
		}

		return true;
	}

	/**
	 * Same selection steps as setSubtitleTrack.
	 */
	public void selectSubtitleTrack(String track, int i) {
		subtitleTrack = track;
		if (subtitleTrack == null)
			kateStream = null;
		else {
			if (kateStream != null && !subtitleTrack.equals(kateStream.getLanguage(827310612)))
				kateStream = null;

			if (kateStream == null) {
				OggStreamNode stream = (OggStreamNode) streams.getFirst(-405853513);

				while (stream != null) {
					if (stream instanceof SubtitleDecoder) {
						SubtitleDecoder kate = (SubtitleDecoder) stream;
						if (subtitleTrack.equals(kate.getLanguage(4312904))) {
							kateStream = kate;
							return;
						}
					}

					stream = (OggStreamNode) streams.advanceNode(-592291668);
				}
			}
		}
	}

	abstract int fillBuffer(byte buffer[]) throws IOException;

	/**
	 * Tops up every subtitle stream, not just the selected one, so that each stream's language is
	 * known when the track is chosen again at the end.
	 */
	void flushKateStreams(int i) {
		OggStreamNode stream = (OggStreamNode) streams.getFirst(-405853513);

		while (stream != null) {
			if (stream instanceof SubtitleDecoder) {
				SubtitleDecoder kate = (SubtitleDecoder) stream;

				// feed subtitle packets until they run ahead of the playback time
				while ((kate.pendingPackets * -1753786919 <= 8 || getCurrentTime((byte) 90) > kate.getEndTime(98312473))
					   && kate.streamState.packetOut(oggPacket) == 1)
					kate.submitPacket(oggPacket, -2029186900);
			}

			stream = (OggStreamNode) streams.advanceNode(852065374);
		}

		// Choosing again here lets a stream whose language was just learned be picked up.
		selectSubtitleTrack(subtitleTrack, 1965237957);
	}

	/**
	 * Says whether the next video frame is due. With audio, which requires a video stream here, it
	 * is not due while the video is initialized and the audio clock has not passed the video time.
	 * Without audio it is due once the adjusted time reaches the last frame timestamp plus 1000 /
	 * frameRate, for example 40 ms at 25 frames per second; a zero frame rate makes every frame
	 * due.
	 */
	boolean hasPendingFrame(byte i) {
		if (vorbisStream != null) {
			if (theoraStream.isInitialized((byte) 39) && !(getCurrentTime((byte) 30) > theoraStream.getGranuleTime(-167214685)))
				return false;

			return true;
		}

		double frameRate = theoraStream.getFrameRate((short) -7339);
		if (frameRate != 0.0 && !(LoadMode.getAdjustedTime(1245169025) >= theoraStream.getTimestampAt(1463386287) + 1000.0 / frameRate)) {
			return false;
		}

		return true;
	}

	/**
	 * Same page-reading steps as openNextStream.
	 */
	OggStreamNode openStreamChecked() throws IOException {
		int byteCount;
		if (closed) {
			throw new IllegalStateException();
		} else if (endOfInput) {
			return null;
		} else {
			do {
				if (syncState.pageOut(oggPage) > 0) {
					int		 serialNumber = oggPage.getSerialNumber();
					OggStreamNode result;
					if (!oggPage.isBOS()) {
						result = (OggStreamNode) streams.findByKey(serialNumber);
						if (!result.streamState.pageIn(oggPage))
							throw new IllegalStateException();
						return result;
					}

					OggStreamState newState = new OggStreamState(serialNumber);
					if (!newState.pageIn(oggPage))
						throw new IllegalStateException();
					if (newState.packetPeek(oggPacket) != 1)
						throw new IllegalStateException();

					if (theoraStream == null && oggPacket.isTheora()) {
						result = theoraStream = new TheoraDecoder(newState);
					} else if (vorbisStream == null && oggPacket.isVorbis()) {
						result = vorbisStream = new VorbisStreamDecoder(newState);
					} else {
						byte   data[]	   = oggPacket.getData();
						StringBuilder builder = new StringBuilder();

						for (int i = 1; i < data.length; i++) {
							if (!Character.isLetterOrDigit((char) data[i]))
								break;
							builder.append((char) data[i]);
						}

						String string = builder.toString();
						if (string.equals("kate"))
							result = new SubtitleDecoder(newState);
						else
							result = new NullStreamDecoder(newState);
					}

					streams.put(result, serialNumber);
					return result;
				}

				byteCount = readInto(inputBuffer, (byte) -45);
				if (byteCount == -1) {
					endOfInput = true;
					return null;
				}

				if (byteCount == 0)
					return null;
			} while (syncState.write(inputBuffer, byteCount));

			throw new RuntimeException("");
		}
	}

	/**
	 * Same test as isAudioDrained.
	 */
	public boolean isEndOfMedia() {
		if (closed || endOfInput)
			return vorbisStream == null || vorbisStream.getPendingPacketCount(-345925056) <= 0;

		return false;
	}

	/**
	 * Same as setChannelMuted.
	 */
	public void setPlaybackMuted(boolean paused) {
		if (vorbisStream != null) {
			PcmStream control = vorbisStream.getPlaybackControl((byte) 5);
			if (control != null)
				control.setPaused(paused, (byte) 97);
		}

		muted = !muted;
	}

	/**
	 * Same test as isAudioDrained.
	 */
	public boolean isDone() {
		if (closed || endOfInput)
			return vorbisStream == null || vorbisStream.getPendingPacketCount(-146898057) <= 0;

		return false;
	}

	/**
	 * Same test as isAudioDrained.
	 */
	public boolean isComplete() {
		if (closed || endOfInput)
			return vorbisStream == null || vorbisStream.getPendingPacketCount(1023279261) <= 0;

		return false;
	}

	/**
	 * The open step the decode and drain loops call; same steps as openNextStream.
	 */
	OggStreamNode openStream(int i) throws IOException {
		int byteCount;
		if (closed) {
			throw new IllegalStateException();
		} else if (endOfInput) {
			return null;
		} else {
			do {
				if (syncState.pageOut(oggPage) > 0) {
					int		 serialNumber = oggPage.getSerialNumber();
					OggStreamNode result;
					if (!oggPage.isBOS()) {
						result = (OggStreamNode) streams.findByKey(serialNumber);
						if (!result.streamState.pageIn(oggPage))
							throw new IllegalStateException();
						return result;
					}

					OggStreamState newState = new OggStreamState(serialNumber);
					if (!newState.pageIn(oggPage))
						throw new IllegalStateException();
					if (newState.packetPeek(oggPacket) != 1)
						throw new IllegalStateException();

					if (theoraStream == null && oggPacket.isTheora()) {
						result = theoraStream = new TheoraDecoder(newState);
					} else if (vorbisStream == null && oggPacket.isVorbis()) {
						result = vorbisStream = new VorbisStreamDecoder(newState);
					} else {
						byte   data[]	   = oggPacket.getData();
						StringBuilder builder = new StringBuilder();

						for (int index = 1; index < data.length; index++) {
							if (!Character.isLetterOrDigit((char) data[index]))
								break;
							builder.append((char) data[index]);
						}

						String string = builder.toString();
						if (string.equals("kate"))
							result = new SubtitleDecoder(newState);
						else
							result = new NullStreamDecoder(newState);
					}

					streams.put(result, serialNumber);
					return result;
				}

				byteCount = readInto(inputBuffer, (byte) 4);
				if (byteCount == -1) {
					endOfInput = true;
					return null;
				}

				if (byteCount == 0)
					return null;
			} while (syncState.write(inputBuffer, byteCount));

			throw new RuntimeException("");
		}
	}

	/**
	 * Same clock choice as getCurrentTime.
	 */
	public double getPositionSeconds() {
		if (vorbisStream != null)
			return vorbisStream.getPlaybackTime(160697556);

		if (theoraStream != null)
			return theoraStream.getGranuleTime(-1979546130);

		return 0.0;
	}

	/**
	 * Same clock choice as getCurrentTime.
	 */
	public double getBufferedSeconds() {
		if (vorbisStream != null)
			return vorbisStream.getPlaybackTime(664733230);

		if (theoraStream != null)
			return theoraStream.getGranuleTime(-1852599258);

		return 0.0;
	}

	/**
	 * Same clock choice as getCurrentTime.
	 */
	public double getVideoTime() {
		if (vorbisStream != null)
			return vorbisStream.getPlaybackTime(721549256);

		if (theoraStream != null)
			return theoraStream.getGranuleTime(-991429169);

		return 0.0;
	}

	/**
	 * Same clock choice as getCurrentTime.
	 */
	public double getAudioTime() {
		if (vorbisStream != null)
			return vorbisStream.getPlaybackTime(1824979441);

		if (theoraStream != null)
			return theoraStream.getGranuleTime(-1543789769);

		return 0.0;
	}

	/**
	 * Same as setChannelMuted.
	 */
	public void setTrackMuted(boolean paused) {
		if (vorbisStream != null) {
			PcmStream control = vorbisStream.getPlaybackControl((byte) 40);
			if (control != null)
				control.setPaused(paused, (byte) 49);
		}

		muted = !muted;
	}

	public VorbisStreamDecoder getAudioStream() {
		return vorbisStream;
	}

	/**
	 * Same as setChannelMuted.
	 */
	public void setStreamMuted(boolean paused) {
		if (vorbisStream != null) {
			PcmStream control = vorbisStream.getPlaybackControl((byte) 9);
			if (control != null)
				control.setPaused(paused, (byte) 35);
		}

		muted = !muted;
	}

	/**
	 * Same as setChannelMuted.
	 */
	public void setOutputMuted(boolean paused) {
		if (vorbisStream != null) {
			PcmStream control = vorbisStream.getPlaybackControl((byte) 77);
			if (control != null)
				control.setPaused(paused, (byte) 31);
		}

		muted = !muted;
	}

	/**
	 * Same as setChannelMuted.
	 */
	public void setSoundMuted(boolean paused) {
		if (vorbisStream != null) {
			PcmStream control = vorbisStream.getPlaybackControl((byte) 59);
			if (control != null)
				control.setPaused(paused, (byte) 92);
		}

		muted = !muted;
	}

	/**
	 * Runs only while the camera is not initialized: the zoom moves halfway toward -12, for
	 * example from 0 to -6, and the flag is set so later calls do nothing until it is cleared.
	 */
	public static final void fadeClientAudio(short i) {
		if (!client.cameraInitialised) {
			client.cameraZoom		 += (-12.0F - client.cameraZoom) / 2.0F;
			client.cameraDirty		  = true;
			client.cameraInitialised = true;
		}
	}

	/**
	 * The current login and reconnect messages are copied into the saved slots before logout and
	 * the session reset run; then loading stages and the archive loader are cleared and game state
	 * 8 is set.
	 */
	public static void resetGameState(int i) {
		LoadingStateManager.loadingActive				= true;
		SavedLoginMessages.primaryMessage	= LoginHandler.loginMessage;
		SavedLoginDetails.secondaryMessage	= LoginHandler.reconnectMessage;
		LoginState.logOut(false, -351299954);
		ScriptEffectHelper.resetLoginSession((byte) 0);
		LoadingStateManager.stages			= null;
		Alignment.archiveLoader		= null;
		GameState.setGameState(8, -1083885042);
	}

	/**
	 * Pops one int from the script stack as a widget id and looks up both the component and the
	 * group whose index is the id's upper 16 bits, for example group 3 for 0x00030005, then passes
	 * them with the script to updateNpcTarget.
	 */
	static final void executeInterfaceOp(ScriptState script, byte directive) {
		script.stackPointer -= 98312473;
		int widgetId = script.intStack[script.stackPointer * -937710807];
		ObjectDefinition   component = ComponentScripts.getWidget(widgetId, 1022250614);
		WidgetGroup upperWidget = CameraManager.widgetGroups[widgetId >> 16];
		ComponentType.updateNpcTarget(component, upperWidget, script, (byte) 42);
	}
}
