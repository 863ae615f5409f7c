/*
 * Runs a request/reply exchange for StreamResourceRequest objects over a Screen connection held in
 * stream. The tick methods send each request in queuedHigh and queuedLow and move it into
 * waitHighQueue or waitLowQueue. Each reply is matched back to its waiting request by id and read
 * into that request's payload in 512-byte blocks, de-scrambled with xorKey when the key is
 * non-zero. The connection setup methods replace the stream, send a probe and a priority flag,
 * move waiting requests back to the send queues and announce xorKey. A failed command write, or
 * any IOException in a tick method, closes the stream, sets it to null and updates activeCount and
 * pendingCount. The two static helpers at the end work on a ScriptState and do not touch the
 * connection.
 */
import java.io.IOException;

public class SocketRequestQueue extends CacheRequestQueue {
	/**
	 * The current connection, where null means disconnected; the senders, the flush and close
	 * methods and the tick methods test it before use.
	 */
	Screen        stream;
	static int    staticCounter;

	@Override
	public void closeConnection() {
		// Closes without catching failures and leaves stream non-null, unlike the write-failure
		// paths and the reseed methods, which also clear it.
		if (stream != null) {
			stream.close(-1344048733);
		}
	}

	@Override
	public void attachConnection(Object connection, boolean flag, int check) {
		// An earlier connection is closed, with any error ignored, before the new one is stored,
		// so the old stream is not left open alongside it.
		if (null != stream) {
			try {
				stream.close(-1269594313);
			} catch (Exception e) {
			}

			stream = null;
		}

		// The cast throws ClassCastException when connection is not a Screen.
		stream = (Screen)connection;
		// The order on the wire is probe, then flag, then the key command further down. Each
		// sender rewinds commandBuffer to position 0 first, so each command overwrites the one
		// before.
		this.sendProbe(1887212336);
		this.sendPriorityFlag(flag, (byte)32);
		// Clearing the partial header and currentRequest makes the next tick expect a fresh
		// 10-byte reply header, so a reply half-read on the old connection is discarded.
		headerBuffer.position = 0;
		currentRequest = null;

		// requests that were waiting for a reply are queued again for the new connection
		StreamResourceRequest request;
		// High and low requests stay apart so each goes back to the send queue whose command byte
		// (1 or 0) it is sent with on the next tick.
		while ((request = (StreamResourceRequest)waitHighQueue.pollFirst(-2135410504)) != null) {
			queuedHigh.appendNode(request, 1169952939);
		}

		while ((request = (StreamResourceRequest)waitLowQueue.pollFirst(-1718749542)) != null) {
			queuedLow.appendNode(request, 946650598);
		}

		// Command 4 carries xorKey followed by four zero bytes and is skipped while the key is 0.
		// The tick methods XOR every incoming header and payload byte with a non-zero key, while
		// outgoing commands are written unchanged.
		if (xorKey != 0) {
			try {
				commandBuffer.position = 0;
				commandBuffer.writeByte(4, -765864773);
				commandBuffer.writeByte(xorKey, -765864773);
				commandBuffer.writeInt(0, -266858532);
				// stream.write sends commandBuffer.buffer.length bytes rather than the position
				// reached, so the array's length fixes the size of every command.
				stream.write(commandBuffer.buffer, 0, commandBuffer.buffer.length, -1948285691);
			} catch (IOException ex) {
				// A failed write closes the stream with errors ignored and drops it; every write
				// failure in this class updates activeCount and pendingCount with these same
				// values.
				try {
					stream.close(-1320339131);
				} catch (Exception e) {
				}

				stream = null;
				activeCount -= 1873660803;
				pendingCount = 1972486730;
			}
		}

		// Resetting queuedBytes and lastTick starts the idle timer of the tick methods from this
		// moment.
		queuedBytes = 0;
		// lastTick is stored with one constant here and read back with a different one in the tick
		// methods, so both sides must change together.
		lastTick = SystemClock.getAdjustedTime(-422759054) * 505072046750236041L;
	}

	@Override
	void clearAndReseed() {
		// Calling this with no connection is harmless: stream.close on null throws
		// NullPointerException, which the catch absorbs.
		try {
			stream.close(-1188528335);
		} catch (Exception e) {
		}

		stream = null;
		activeCount -= 1873660803;
		// pendingCount gets a different value here than on the write-failure paths.
		pendingCount = 986243365;
		// Draws a new key from 1 to 255: Math.random() * 255.0 + 1.0 lies in [1, 256), so the int
		// is 1 to 255 and its byte is never 0; for example 255 becomes (byte) -1. A non-zero key
		// makes the next setup send command 4.
		xorKey = (byte)((int)(Math.random() * 255.0D + 1.0D));
	}

	@Override
	void resetAndReseed() {
		// Same steps as clearAndReseed: close with errors ignored, including a null stream, clear
		// it, update the counters and draw a fresh non-zero xorKey.
		try {
			stream.close(965204601);
		} catch (Exception e) {
		}

		stream = null;
		activeCount -= 1873660803;
		pendingCount = 986243365;
		xorKey = (byte)((int)(Math.random() * 255.0D + 1.0D));
	}

	@Override
	void abortAndReseed(byte check) {
		// The same sequence again; the check argument is not read.
		try {
			stream.close(1878615525);
		} catch (Exception e) {
		}

		stream = null;
		activeCount -= 1873660803;
		pendingCount = 986243365;
		xorKey = (byte)((int)(Math.random() * 255.0D + 1.0D));
	}

	void sendProbeAlt() {
		// Command 6 is one byte, a three-byte value of 3 and a two-byte zero, six bytes in all,
		// the same bytes sendProbe and resendProbe send.
		if (stream != null) {
			try {
				commandBuffer.position = 0;
				commandBuffer.writeByte(6, -765864773);
				commandBuffer.writeMedium(3, -687430865);
				commandBuffer.writeShort(0, -316980475);
				stream.write(commandBuffer.buffer, 0, commandBuffer.buffer.length, -2009075868);
			} catch (IOException ex) {
				try {
					stream.close(668110002);
				} catch (Exception e) {
				}

				stream = null;
				activeCount -= 1873660803;
				pendingCount = 1972486730;
			}

		}
	}

	void sendProbe(int check) {
		// The check argument is not read. The setup methods call this right after storing the new
		// stream, before the flag and key commands.
		if (null != stream) {
			try {
				commandBuffer.position = 0;
				commandBuffer.writeByte(6, -765864773);
				commandBuffer.writeMedium(3, 1196837082);
				commandBuffer.writeShort(0, 1880095679);
				stream.write(commandBuffer.buffer, 0, commandBuffer.buffer.length, -1968817248);
			} catch (IOException ex) {
				try {
					stream.close(1230990120);
				} catch (Exception e) {
				}

				stream = null;
				activeCount -= 1873660803;
				pendingCount = 1972486730;
			}

		}
	}

	@Override
	public void openConnection(Object connection, boolean flag) {
		if (stream != null) {
			try {
				stream.close(1660982106);
			} catch (Exception e) {
			}

			stream = null;
		}

		stream = (Screen)connection;
		this.sendProbe(1872778664);
		this.sendPriorityFlag(flag, (byte)35);
		headerBuffer.position = 0;
		currentRequest = null;

		StreamResourceRequest request;
		while ((request = (StreamResourceRequest)waitHighQueue.pollFirst(-1942413571)) != null) {
			queuedHigh.appendNode(request, 1610990310);
		}

		while ((request = (StreamResourceRequest)waitLowQueue.pollFirst(-1829066081)) != null) {
			queuedLow.appendNode(request, 1682684417);
		}

		if (xorKey != 0) {
			try {
				commandBuffer.position = 0;
				commandBuffer.writeByte(4, -765864773);
				commandBuffer.writeByte(xorKey, -765864773);
				commandBuffer.writeInt(0, -882429986);
				stream.write(commandBuffer.buffer, 0, commandBuffer.buffer.length, -2076461871);
			} catch (IOException ex) {
				try {
					stream.close(-1512689238);
				} catch (Exception e) {
				}

				stream = null;
				activeCount -= 1873660803;
				pendingCount = 1972486730;
			}
		}

		queuedBytes = 0;
		lastTick = SystemClock.getAdjustedTime(1404654826) * 505072046750236041L;
	}

	@Override
	public void sendPriorityFlag(boolean flag, byte check) {
		// Does nothing when disconnected. The flag is not stored on this side, so each setup
		// method sends it again with its own flag argument.
		if (stream != null) {
			try {
				commandBuffer.position = 0;
				// Command byte 2 when flag is set and 3 otherwise, followed by five zero bytes (the command is six bytes).
				// The other flag senders use the same form.
				commandBuffer.writeByte(flag ? 2 : 3, -765864773);
				commandBuffer.writeByte(0, -765864773); commandBuffer.writeInt(0, -1209095599);
				stream.write(commandBuffer.buffer, 0, commandBuffer.buffer.length, -2129567636);
			} catch (IOException ex) {
				try {
					stream.close(8473897);
				} catch (Exception e) {
				}

				stream = null;
				activeCount -= 1873660803;
				pendingCount = 1972486730;
			}

		}
	}

	@Override
	public void sendUrgentFlag(boolean flag) {
		// Sends the same bytes as sendPriorityFlag for the same flag value, so nothing on the wire
		// tells the two apart.
		if (stream != null) {
			try {
				commandBuffer.position = 0;
				commandBuffer.writeByte(flag ? 2 : 3, -765864773);
				commandBuffer.writeByte(0, -765864773); commandBuffer.writeInt(0, -1209095599);
				stream.write(commandBuffer.buffer, 0, commandBuffer.buffer.length, -1962594607);
			} catch (IOException ex) {
				try {
					stream.close(125227204);
				} catch (Exception e) {
				}

				stream = null;
				activeCount -= 1873660803;
				pendingCount = 1972486730;
			}

		}
	}

	@Override
	public void sendStateFlag(boolean flag) {
		// Byte for byte the same command as sendPriorityFlag; again no flag state is kept here.
		if (null != stream) {
			try {
				commandBuffer.position = 0;
				commandBuffer.writeByte(flag ? 2 : 3, -765864773);
				commandBuffer.writeByte(0, -765864773); commandBuffer.writeInt(0, -1209095599);
				stream.write(commandBuffer.buffer, 0, commandBuffer.buffer.length, -1967031141);
			} catch (IOException ex) {
				try {
					stream.close(1034955460);
				} catch (Exception e) {
				}

				stream = null;
				activeCount -= 1873660803;
				pendingCount = 1972486730;
			}

		}
	}

	@Override
	public void closeSocket() {
		// Behaves like closeConnection: no catch, and stream stays non-null afterwards.
		if (null != stream) {
			stream.close(-926812073);
		}
	}

	@Override
	public void rebindConnection(Object connection, boolean flag) {
		// The same setup as attachConnection: close any old stream, probe, priority flag, reset
		// reply state, move waiting requests back to the send queues, send the key when non-zero,
		// then restart the idle timer.
		if (stream != null) {
			try {
				stream.close(1393284847);
			} catch (Exception e) {
			}

			stream = null;
		}

		stream = (Screen)connection;
		this.sendProbe(1516688102);
		this.sendPriorityFlag(flag, (byte)-17);
		headerBuffer.position = 0;
		currentRequest = null;

		StreamResourceRequest request;
		while ((request = (StreamResourceRequest)waitHighQueue.pollFirst(-1537446882)) != null) {
			queuedHigh.appendNode(request, 1551917308);
		}

		while ((request = (StreamResourceRequest)waitLowQueue.pollFirst(-1285155804)) != null) {
			queuedLow.appendNode(request, 1048784612);
		}

		// Sent only after the probe and flag, so the key command is the last setup command on the
		// new stream.
		if (xorKey != 0) {
			try {
				commandBuffer.position = 0;
				commandBuffer.writeByte(4, -765864773);
				commandBuffer.writeByte(xorKey, -765864773);
				commandBuffer.writeInt(0, -1234045622);
				stream.write(commandBuffer.buffer, 0, commandBuffer.buffer.length, -1979599417);
			} catch (IOException ex) {
				try {
					stream.close(-401065848);
				} catch (Exception e) {
				}

				stream = null;
				activeCount -= 1873660803;
				pendingCount = 1972486730;
			}
		}

		queuedBytes = 0;
		lastTick = SystemClock.getAdjustedTime(902492562) * 505072046750236041L;
	}

	@Override
	public void resumeConnection(Object connection, boolean flag) {
		// Repeats the attachConnection setup step for step.
		if (null != stream) {
			try {
				stream.close(1702143690);
			} catch (Exception e) {
			}

			stream = null;
		}

		stream = (Screen)connection;
		this.sendProbe(1701239621);
		this.sendPriorityFlag(flag, (byte)14);
		headerBuffer.position = 0;
		currentRequest = null;

		StreamResourceRequest request;
		while ((request = (StreamResourceRequest)waitHighQueue.pollFirst(-1138176164)) != null) {
			queuedHigh.appendNode(request, 1640950593);
		}

		while ((request = (StreamResourceRequest)waitLowQueue.pollFirst(-1995838325)) != null) {
			queuedLow.appendNode(request, 2144649559);
		}

		if (xorKey != 0) {
			try {
				commandBuffer.position = 0;
				commandBuffer.writeByte(4, -765864773);
				commandBuffer.writeByte(xorKey, -765864773);
				commandBuffer.writeInt(0, -797583609);
				stream.write(commandBuffer.buffer, 0, commandBuffer.buffer.length, -1958170943);
			} catch (IOException ex) {
				try {
					stream.close(-1759979087);
				} catch (Exception e) {
				}

				stream = null;
				activeCount -= 1873660803;
				pendingCount = 1972486730;
			}
		}

		queuedBytes = 0;
		lastTick = SystemClock.getAdjustedTime(-1005675148) * 505072046750236041L;
	}

	@Override
	public void closeChannel() {
		// Like closeConnection, this leaves stream set after closing it.
		if (stream != null) {
			stream.close(207075508);
		}
	}

	@Override
	public void bindConnection(Object connection, boolean flag) {
		// Repeats the attachConnection setup step for step.
		if (null != stream) {
			try {
				stream.close(1840435131);
			} catch (Exception e) {
			}

			stream = null;
		}

		stream = (Screen)connection;
		this.sendProbe(1650469746);
		this.sendPriorityFlag(flag, (byte)62);
		headerBuffer.position = 0;
		currentRequest = null;

		StreamResourceRequest request;
		while ((request = (StreamResourceRequest)waitHighQueue.pollFirst(-2027025855)) != null) {
			queuedHigh.appendNode(request, 540840903);
		}

		while ((request = (StreamResourceRequest)waitLowQueue.pollFirst(-2077706562)) != null) {
			queuedLow.appendNode(request, 457269236);
		}

		if (xorKey != 0) {
			try {
				commandBuffer.position = 0;
				commandBuffer.writeByte(4, -765864773);
				commandBuffer.writeByte(xorKey, -765864773);
				commandBuffer.writeInt(0, -68639993);
				stream.write(commandBuffer.buffer, 0, commandBuffer.buffer.length, -1928066401);
			} catch (IOException ex) {
				try {
					stream.close(603017443);
				} catch (Exception e) {
				}

				stream = null;
				activeCount -= 1873660803;
				pendingCount = 1972486730;
			}
		}

		queuedBytes = 0;
		lastTick = SystemClock.getAdjustedTime(982964759) * 505072046750236041L;
	}

	@Override
	public void startConnection(Object connection, boolean flag) {
		// Repeats the attachConnection setup step for step.
		if (stream != null) {
			try {
				stream.close(-965736166);
			} catch (Exception e) {
			}

			stream = null;
		}

		stream = (Screen)connection;
		this.sendProbe(1555147700);
		this.sendPriorityFlag(flag, (byte)-54);
		headerBuffer.position = 0;
		currentRequest = null;

		StreamResourceRequest request;
		while ((request = (StreamResourceRequest)waitHighQueue.pollFirst(-1087094816)) != null) {
			queuedHigh.appendNode(request, 1461121693);
		}

		while ((request = (StreamResourceRequest)waitLowQueue.pollFirst(-1135459592)) != null) {
			queuedLow.appendNode(request, 1757021386);
		}

		if (xorKey != 0) {
			try {
				commandBuffer.position = 0;
				commandBuffer.writeByte(4, -765864773);
				commandBuffer.writeByte(xorKey, -765864773);
				commandBuffer.writeInt(0, -1999820975);
				stream.write(commandBuffer.buffer, 0, commandBuffer.buffer.length, -1941358788);
			} catch (IOException ex) {
				try {
					stream.close(2080801910);
				} catch (Exception e) {
				}

				stream = null;
				activeCount -= 1873660803;
				pendingCount = 1972486730;
			}
		}

		queuedBytes = 0;
		lastTick = SystemClock.getAdjustedTime(-1586578128) * 505072046750236041L;
	}

	@Override
	public void sendOnlineFlag(boolean flag) {
		// The same command 2 or 3 as sendPriorityFlag, with the same drop-on-failure handling.
		if (stream != null) {
			try {
				commandBuffer.position = 0;
				commandBuffer.writeByte(flag ? 2 : 3, -765864773);
				commandBuffer.writeByte(0, -765864773); commandBuffer.writeInt(0, -1209095599);
				stream.write(commandBuffer.buffer, 0, commandBuffer.buffer.length, -1819996910);
			} catch (IOException ex) {
				try {
					stream.close(-74042152);
				} catch (Exception e) {
				}

				stream = null;
				activeCount -= 1873660803;
				pendingCount = 1972486730;
			}

		}
	}

	@Override
	public void flushBuffers() {
		// Skipped when disconnected; unlike the senders, no counters change here.
		if (stream != null) {
			stream.flush(1370680700);
		}
	}

	@Override
	public void flushStream() {
		// Same as flushBuffers.
		if (null != stream) {
			stream.flush(1370680700);
		}
	}

	@Override
	public void flushWrites(int check) {
		// Same as flushBuffers; check is not read.
		if (stream != null) {
			stream.flush(1370680700);
		}
	}

	@Override
	public void flushChannel() {
		if (stream != null) {
			stream.flush(1370680700);
		}
	}

	@Override
	public void flushPending() {
		if (stream != null) {
			stream.flush(1370680700);
		}
	}

	@Override
	public void sendAckFlush() {
		// As with the other senders, a failed write drops the connection instead of throwing to
		// the caller.
		if (null != stream) {
			try {
				commandBuffer.position = 0;
				// Command 7 followed by five zero bytes (the command is six bytes).
				commandBuffer.writeByte(7, -765864773);
				commandBuffer.writeByte(0, -765864773); commandBuffer.writeInt(0, -1209095599);
				stream.write(commandBuffer.buffer, 0, commandBuffer.buffer.length, -2123970274);
			} catch (IOException ex) {
				try {
					stream.close(1749793042);
				} catch (Exception e) {
				}

				stream = null;
				activeCount -= 1873660803;
				pendingCount = 1972486730;
			}

		}
	}

	@Override
	public void sendAck(int check) {
		// Writes the same command 7 as sendAckFlush; check is not read.
		if (stream != null) {
			try {
				commandBuffer.position = 0;
				commandBuffer.writeByte(7, -765864773);
				commandBuffer.writeByte(0, -765864773); commandBuffer.writeInt(0, -1209095599);
				stream.write(commandBuffer.buffer, 0, commandBuffer.buffer.length, -2083321461);
			} catch (IOException ex) {
				try {
					stream.close(447566596);
				} catch (Exception e) {
				}

				stream = null;
				activeCount -= 1873660803;
				pendingCount = 1972486730;
			}

		}
	}

	@Override
	public void closeStream(byte check) {
		// Closes like closeConnection and leaves stream non-null; check is not read.
		if (stream != null) {
			stream.close(247794756);
		}
	}

	@Override
	public boolean tickStatus() {
		// Each call advances the idle timer, sends everything queued and handles at most 100 read
		// steps of reply data. It returns true while connected, and when disconnected only if both
		// queue counts are 0.
		if (null != stream) {
			long now = SystemClock.getAdjustedTime(-516107152);
			// elapsed is the time since the previous call or since the last setup, narrowed to
			// int.
			int elapsed = (int)(now - -6145581212960126791L * lastTick);
			lastTick = now * 505072046750236041L;
			// The cap keeps one long pause, say 5000 between calls, from adding more than 200
			// toward the idle limit.
			if (elapsed > 200) {
				elapsed = 200;
			}

			// drop the connection once it has been idle for too long
			queuedBytes += elapsed * -1551522063;
			// The idle total is cleared whenever data is available, so only silence adds up. A
			// close here skips the failure-path counter updates, and waiting requests stay in
			// their wait queues until the next setup moves them back.
			if (queuedBytes * -297629167 > 30000) {
				try {
					stream.close(1720041122);
				} catch (Exception e) {
				}

				stream = null;
			}
		}

		if (stream == null) {
			// With no connection, this reports whether any work is outstanding: true only when
			// hasPendingRequests and lowQueueCount both return 0.
			if (hasPendingRequests(-240335513) == 0 && lowQueueCount(-853790597) == 0) {
				return true;
			} else {
				return false;
			}
		} else {
			try {
				StreamResourceRequest request;
				// Each queued high request is sent as command 1 plus its five-byte id (index byte, group int), then kept
				// in waitHighQueue until its reply header arrives. Low requests use command 0 and
				// waitLowQueue.
				for (request = (StreamResourceRequest)queuedHigh.startFromHead(-882958936); request != null; request = (StreamResourceRequest)queuedHigh.pollCursorAt(-646532979)) {
				commandBuffer.position = 0;
				commandBuffer.writeByte(1, -765864773);
				// The id value taken from requestId is split into its upper 32 bits, of which the
				// byte keeps only the low 8, and its low 32 bits as an int. For example,
				// 0x200000005 goes out as byte 2 and int 5.
				commandBuffer.writeByte((int) (request.requestId * 1829511394841334953L >>> 32), -765864773); commandBuffer.writeInt((int) (request.requestId * 1829511394841334953L), -1209095599);
				stream.write(commandBuffer.buffer, 0, commandBuffer.buffer.length, -1958436335);
				// Putting the request in waitHighQueue is what lets a reply header find it later.
				waitHighQueue.appendNode(request, 857404968);
			}

				// Low-priority requests go out after all the high ones in the same call, using
				// command 0.
				for (request = (StreamResourceRequest)queuedLow.startFromHead(-1081593876); request != null; request = (StreamResourceRequest)queuedLow.pollCursorAt(-646532979)) {
				commandBuffer.position = 0;
				commandBuffer.writeByte(0, -765864773);
				commandBuffer.writeByte((int) (request.requestId * 1829511394841334953L >>> 32), -765864773); commandBuffer.writeInt((int) (request.requestId * 1829511394841334953L), -1209095599);
				stream.write(commandBuffer.buffer, 0, commandBuffer.buffer.length, -2016594403);
				waitLowQueue.appendNode(request, 2000420391);
			}

				// At most 100 steps per call, each handling part of a header, one marker byte or
				// one payload chunk; any data left over waits for the next call.
				for (int attempt = 0; attempt < 100; ++attempt) {
					int available = stream.available(-24337428);
					// A negative count is treated like a closed connection and goes to the failure
					// path below.
					if (available < 0) {
						throw new IOException();
					}

					// With nothing to read, the call ends here. The parse state in headerBuffer
					// and currentRequest carries over to the next call.
					if (available == 0) {
						return true;
					}

				// Any incoming data resets the idle total tested at the top.
				queuedBytes = 0;
				byte headerSize = 0;
				// headerSize picks what to read next: 10 for a new reply header, 1 for the marker
				// byte that starts each later block once reserved is 0, and 0 for payload bytes.
				if (currentRequest == null) {
					headerSize = 10;
				} else if (currentRequest.reserved * -912220447 == 0) {
					headerSize = 1;
				}

					int limit;
					if (headerSize > 0) {
						// Only the bytes still missing from the header are read, capped at
						// available, so a header split across calls resumes from headerBuffer's
						// saved position.
						limit = headerSize - -543666943 * headerBuffer.position;
						if (limit > available) {
							limit = available;
						}

						stream.read(headerBuffer.buffer, headerBuffer.position * -543666943, limit, 1212675892);
						// Only the bytes just read are XORed, starting from the position before it
						// advances, so bytes already de-scrambled are not touched twice.
						if (xorKey != 0) {
							for (int j = 0; j < limit; ++j) {
								headerBuffer.buffer[-543666943 * headerBuffer.position + j] ^= xorKey;
							}
						}

						headerBuffer.position += 1385214721 * limit;
						// Reached only once the full header or the marker byte is in.
						if (-543666943 * headerBuffer.position >= headerSize) {
							if (currentRequest == null) {
								// header: request id, flags byte, data length
								headerBuffer.position = 0;
								// The 10 header bytes are a 1-byte upper id part, a 4-byte lower
								// id, a 1-byte flags value and a 4-byte data length.
								int idHigh = headerBuffer.readUnsignedByte(-700559597);
								int idLow = headerBuffer.readInt_(1588994333);
								int flags = headerBuffer.readUnsignedByte(-700559597);
								int dataLength = headerBuffer.readInt_(-1766379942);
								// The low 7 bits give the compression value and the top bit picks
								// the queue; for example, flags 0x82 means compression 2, looked
								// up in the low queue.
								int compression = flags & 127;
								boolean lowPriority = (flags & 128) != 0;
								// Rebuilds the id the same way the send loops split it; for
								// example, idHigh 2 and idLow 5 give 0x200000005.
								long requestKey = ((long)idHigh << 32) + (long)idLow;
								Object match = null;
								StreamResourceRequest candidate;
								// The lookup is linear over the chosen wait queue and stops at the
								// first request with a matching id.
								if (lowPriority) {
									for (candidate = (StreamResourceRequest)waitLowQueue.startFromHead(614167410); candidate != null; candidate = (StreamResourceRequest)waitLowQueue.pollCursorAt(-646532979)) {
										if (requestKey == 1829511394841334953L * candidate.requestId) {
											match = candidate;
											break;
										}
									}
								} else {
									for (candidate = (StreamResourceRequest)waitHighQueue.startFromHead(-2034909612); candidate != null; candidate = (StreamResourceRequest)waitHighQueue.pollCursorAt(-646532979)) {
										if (candidate.requestId * 1829511394841334953L == requestKey) {
											match = candidate;
											break;
										}
									}
								}

								// A reply that matches no waiting request drops the connection
								// through the catch below.
								if (match == null) {
									throw new IOException();
								}

								byte extra;
								// The 5 extra bytes hold the compression byte and the length int
								// written below; a compressed reply reserves 4 more.
								if (compression == 0) {
									extra = 5;
								} else {
									extra = 9;
								}

								// Rejects negative lengths and any length that would overflow
								// headerLength + dataLength + extra. For example, with extra 9 and
								// headerLength 0, dataLength may be at most Integer.MAX_VALUE - 9.
								if (dataLength < 0 || dataLength > Integer.MAX_VALUE - extra - ((StreamResourceRequest)match).headerLength) {
									throw new IOException();
								}

								currentRequest = (StreamResourceRequest)match;
								// The whole reply is allocated at once; later passes fill it block
								// by block.
								currentRequest.payload = new RS2Buffer(currentRequest.headerLength + dataLength + extra);
								currentRequest.payload.writeByte(compression, -765864773);
								currentRequest.payload.writeInt(dataLength, -1209095599);
								// reserved becomes non-zero so the next pass reads payload. The
								// same value also counts against the 512-byte block used for the
								// chunk size.
								currentRequest.reserved = -174886070;
								headerBuffer.position = 0;
							} else {
								// A marker is read only while reserved is 0, so a non-zero value
								// here goes to the failure path.
								if (-912220447 * currentRequest.reserved != 0) {
									throw new IOException();
								}

								// A marker of -1 (0xFF after XOR) continues the reply in a new
								// block. Any other value releases currentRequest without finish,
								// and the next pass expects a fresh 10-byte header.
								if (-1 == headerBuffer.buffer[0]) {
									currentRequest.reserved = 2129995041;
									headerBuffer.position = 0;
								} else {
									currentRequest = null;
								}
							}
						}
					} else {
						// limit is the payload size less headerLength; the reply is complete when
						// the payload position reaches it.
						limit = currentRequest.payload.buffer.length - currentRequest.headerLength;
						// chunk ends up as the smallest of what is left in the current 512-byte
						// block, what is left of the reply and what is available.
						int chunk = 512 - currentRequest.reserved * -912220447;
						if (chunk > limit - currentRequest.payload.position * -543666943) {
							chunk = limit - -543666943 * currentRequest.payload.position;
						}

						if (chunk > available) {
							chunk = available;
						}

						stream.read(currentRequest.payload.buffer, -543666943 * currentRequest.payload.position, chunk, 1916225622);
						if (xorKey != 0) {
							for (int j = 0; j < chunk; ++j) {
								currentRequest.payload.buffer[-543666943 * currentRequest.payload.position + j] ^= xorKey;
							}
						}

						RS2Buffer payload = currentRequest.payload;
						payload.position += chunk * 1385214721;
						StreamResourceRequest active = currentRequest;
						active.reserved += 2129995041 * chunk;
						// A complete reply is finished, marked not pending and released, so the
						// next pass reads a new header.
						if (limit == -543666943 * currentRequest.payload.position) {
							currentRequest.finish(-1882977104);
							currentRequest.pending = false;
							currentRequest = null;
						} else if (512 == -912220447 * currentRequest.reserved) {
							currentRequest.reserved = 0;
						}
					}
				}

				// Reached when 100 steps ran while data kept arriving; the rest is read on a later
				// call.
				return true;
			} catch (IOException ex) {
				// Covers a failed write or read, a negative available count and every protocol
				// check above. The return value then matches the disconnected branch.
				try {
					stream.close(-648669826);
				} catch (Exception e) {
				}

				stream = null;
				activeCount -= 1873660803;
				pendingCount = 1972486730;
				if (hasPendingRequests(-345429513) == 0 && lowQueueCount(1029772948) == 0) {
					return true;
				} else {
					return false;
				}
			}
		}
		
	}

	@Override
	public boolean tickTimeout(int check) {
		// The same steps as tickStatus, with the check argument unused: idle timer, send queued
		// requests, then up to 100 read steps.
		if (stream != null) {
			long now = SystemClock.getAdjustedTime(779278012);
			int elapsed = (int)(now - -6145581212960126791L * lastTick);
			lastTick = now * 505072046750236041L;
			if (elapsed > 200) {
				elapsed = 200;
			}

			// drop the connection once it has been idle for too long
			queuedBytes += elapsed * -1551522063;
			// The same 30000 idle limit as tickStatus, with the same close that skips the counter
			// updates.
			if (queuedBytes * -297629167 > 30000) {
				try {
					stream.close(-209856887);
				} catch (Exception e) {
				}

				stream = null;
			}
		}

		if (stream == null) {
			// As in tickStatus, true only when both queue counts are 0.
			if (hasPendingRequests(-1344235914) == 0 && lowQueueCount(830714038) == 0) {
				return true;
			} else {
				return false;
			}
		} else {
			try {
				StreamResourceRequest request;
				// The same command 1 and five-byte id as tickStatus, then the move to
				// waitHighQueue.
				for (request = (StreamResourceRequest)queuedHigh.startFromHead(-1704082543); request != null; request = (StreamResourceRequest)queuedHigh.pollCursorAt(-646532979)) {
				commandBuffer.position = 0;
				commandBuffer.writeByte(1, -765864773);
				commandBuffer.writeByte((int) (request.requestId * 1829511394841334953L >>> 32), -765864773); commandBuffer.writeInt((int) (request.requestId * 1829511394841334953L), -1209095599);
				stream.write(commandBuffer.buffer, 0, commandBuffer.buffer.length, -1928864685);
				waitHighQueue.appendNode(request, 543963151);
			}

				for (request = (StreamResourceRequest)queuedLow.startFromHead(761394758); request != null; request = (StreamResourceRequest)queuedLow.pollCursorAt(-646532979)) {
				commandBuffer.position = 0;
				commandBuffer.writeByte(0, -765864773);
				commandBuffer.writeByte((int) (request.requestId * 1829511394841334953L >>> 32), -765864773); commandBuffer.writeInt((int) (request.requestId * 1829511394841334953L), -1209095599);
				stream.write(commandBuffer.buffer, 0, commandBuffer.buffer.length, -1957601903);
				waitLowQueue.appendNode(request, 408630285);
			}

				// The same read loop, limits and parse state as tickStatus.
				for (int attempt = 0; attempt < 100; ++attempt) {
					int available = stream.available(-1825722679);
					if (available < 0) {
						throw new IOException();
					}

					if (available == 0) {
						return true;
					}

				queuedBytes = 0;
				byte headerSize = 0;
				if (currentRequest == null) {
					headerSize = 10;
				} else if (currentRequest.reserved * -912220447 == 0) {
					headerSize = 1;
				}

					int limit;
					if (headerSize > 0) {
						limit = headerSize - -543666943 * headerBuffer.position;
						if (limit > available) {
							limit = available;
						}

						stream.read(headerBuffer.buffer, headerBuffer.position * -543666943, limit, -1206176251);
						if (xorKey != 0) {
							for (int j = 0; j < limit; ++j) {
								headerBuffer.buffer[-543666943 * headerBuffer.position + j] ^= xorKey;
							}
						}

						headerBuffer.position += 1385214721 * limit;
						if (-543666943 * headerBuffer.position >= headerSize) {
							if (currentRequest == null) {
								// header: request id, flags byte, data length
								headerBuffer.position = 0;
								int idHigh = headerBuffer.readUnsignedByte(-700559597);
								int idLow = headerBuffer.readInt_(1213341266);
								int flags = headerBuffer.readUnsignedByte(-700559597);
								int dataLength = headerBuffer.readInt_(1750610187);
								int compression = flags & 127;
								boolean lowPriority = (flags & 128) != 0;
								// The addition widens idLow to long even without a cast, so the
								// key matches tickStatus.
								long requestKey = ((long)idHigh << 32) + idLow;
								Object match = null;
								StreamResourceRequest candidate;
								if (lowPriority) {
									for (candidate = (StreamResourceRequest)waitLowQueue.startFromHead(-1760257808); candidate != null; candidate = (StreamResourceRequest)waitLowQueue.pollCursorAt(-646532979)) {
										if (requestKey == 1829511394841334953L * candidate.requestId) {
											match = candidate;
											break;
										}
									}
								} else {
									for (candidate = (StreamResourceRequest)waitHighQueue.startFromHead(-1696601000); candidate != null; candidate = (StreamResourceRequest)waitHighQueue.pollCursorAt(-646532979)) {
										if (candidate.requestId * 1829511394841334953L == requestKey) {
											match = candidate;
											break;
										}
									}
								}

								if (match == null) {
									throw new IOException();
								}

								byte extra;
								if (compression == 0) {
									extra = 5;
								} else {
									extra = 9;
								}

								// The same overflow guard as in tickStatus.
								if (dataLength < 0 || dataLength > Integer.MAX_VALUE - extra - ((StreamResourceRequest)match).headerLength) {
									throw new IOException();
								}

								currentRequest = (StreamResourceRequest)match;
								currentRequest.payload = new RS2Buffer(currentRequest.headerLength + dataLength + extra);
								currentRequest.payload.writeByte(compression, -765864773);
								currentRequest.payload.writeInt(dataLength, -1740075552);
								currentRequest.reserved = -174886070;
								headerBuffer.position = 0;
							} else {
								if (-912220447 * currentRequest.reserved != 0) {
									throw new IOException();
								}

								// The same -1 block marker rule as in tickStatus.
								if (-1 == headerBuffer.buffer[0]) {
									currentRequest.reserved = 2129995041;
									headerBuffer.position = 0;
								} else {
									currentRequest = null;
								}
							}
						}
					} else {
						limit = currentRequest.payload.buffer.length - currentRequest.headerLength;
						int chunk = 512 - currentRequest.reserved * -912220447;
						if (chunk > limit - currentRequest.payload.position * -543666943) {
							chunk = limit - -543666943 * currentRequest.payload.position;
						}

						if (chunk > available) {
							chunk = available;
						}

						stream.read(currentRequest.payload.buffer, -543666943 * currentRequest.payload.position, chunk, 874962811);
						if (xorKey != 0) {
							for (int j = 0; j < chunk; ++j) {
								currentRequest.payload.buffer[-543666943 * currentRequest.payload.position + j] ^= xorKey;
							}
						}

						RS2Buffer payload = currentRequest.payload;
						payload.position += chunk * 1385214721;
						StreamResourceRequest active = currentRequest;
						active.reserved += 2129995041 * chunk;
						// The same completion and block-reset steps as in tickStatus.
						if (limit == -543666943 * currentRequest.payload.position) {
							currentRequest.finish(-1882977104);
							currentRequest.pending = false;
							currentRequest = null;
						} else if (512 == -912220447 * currentRequest.reserved) {
							currentRequest.reserved = 0;
						}
					}
				}

				return true;
			} catch (IOException ex) {
				// The same failure handling and return rule as tickStatus.
				try {
					stream.close(211526460);
				} catch (Exception e) {
				}

				stream = null;
				activeCount -= 1873660803;
				pendingCount = 1972486730;
				if (hasPendingRequests(-1507046532) == 0 && lowQueueCount(-774890491) == 0) {
					return true;
				} else {
					return false;
				}
			}
		}
	}

	@Override
	public boolean pollStatus() {
		// A third copy of the tickStatus steps, sharing the same queues, buffers and idle timer.
		if (stream != null) {
			long now = SystemClock.getAdjustedTime(577259433);
			int elapsed = (int)(now - -6145581212960126791L * lastTick);
			lastTick = now * 505072046750236041L;
			if (elapsed > 200) {
				elapsed = 200;
			}

			// drop the connection once it has been idle for too long
			queuedBytes += elapsed * -1551522063;
			if (queuedBytes * -297629167 > 30000) {
				try {
					stream.close(-117527898);
				} catch (Exception e) {
				}

				stream = null;
			}
		}

		if (stream == null) {
			if (hasPendingRequests(-844955935) == 0 && lowQueueCount(-903029138) == 0) {
				return true;
			} else {
				return false;
			}
		} else {
			try {
				StreamResourceRequest request;
				// Sends queued high requests with command 1, then low ones with command 0, moving
				// each into its wait queue.
				for (request = (StreamResourceRequest)queuedHigh.startFromHead(-718365143); request != null; request = (StreamResourceRequest)queuedHigh.pollCursorAt(-646532979)) {
				commandBuffer.position = 0;
				commandBuffer.writeByte(1, -765864773);
				commandBuffer.writeByte((int) (request.requestId * 1829511394841334953L >>> 32), -765864773); commandBuffer.writeInt((int) (request.requestId * 1829511394841334953L), -1209095599);
				stream.write(commandBuffer.buffer, 0, commandBuffer.buffer.length, -2129932545);
				waitHighQueue.appendNode(request, 1239781971);
			}

				for (request = (StreamResourceRequest)queuedLow.startFromHead(-388249587); request != null; request = (StreamResourceRequest)queuedLow.pollCursorAt(-646532979)) {
				commandBuffer.position = 0;
				commandBuffer.writeByte(0, -765864773);
				commandBuffer.writeByte((int) (request.requestId * 1829511394841334953L >>> 32), -765864773); commandBuffer.writeInt((int) (request.requestId * 1829511394841334953L), -1209095599);
				stream.write(commandBuffer.buffer, 0, commandBuffer.buffer.length, -1763898994);
				waitLowQueue.appendNode(request, 483233229);
			}

				// At most 100 steps per call, as in tickStatus.
				for (int attempt = 0; attempt < 100; ++attempt) {
					int available = stream.available(-830722128);
					if (available < 0) {
						throw new IOException();
					}

					if (available == 0) {
						return true;
					}

				queuedBytes = 0;
				byte headerSize = 0;
				if (currentRequest == null) {
					headerSize = 10;
				} else if (currentRequest.reserved * -912220447 == 0) {
					headerSize = 1;
				}

					int limit;
					if (headerSize > 0) {
						limit = headerSize - -543666943 * headerBuffer.position;
						if (limit > available) {
							limit = available;
						}

						stream.read(headerBuffer.buffer, headerBuffer.position * -543666943, limit, 186152541);
						if (xorKey != 0) {
							for (int j = 0; j < limit; ++j) {
								headerBuffer.buffer[-543666943 * headerBuffer.position + j] ^= xorKey;
							}
						}

						headerBuffer.position += 1385214721 * limit;
						if (-543666943 * headerBuffer.position >= headerSize) {
							if (currentRequest == null) {
								// header: request id, flags byte, data length
								headerBuffer.position = 0;
								int idHigh = headerBuffer.readUnsignedByte(-700559597);
								int idLow = headerBuffer.readInt_(943561466);
								int flags = headerBuffer.readUnsignedByte(-700559597);
								int dataLength = headerBuffer.readInt_(1665416908);
								int compression = flags & 127;
								boolean lowPriority = (flags & 128) != 0;
								// The id is rebuilt the same way the send loops split it.
								long requestKey = ((long)idHigh << 32) + (long)idLow;
								Object match = null;
								StreamResourceRequest candidate;
								if (lowPriority) {
									for (candidate = (StreamResourceRequest)waitLowQueue.startFromHead(894066975); null != candidate; candidate = (StreamResourceRequest)waitLowQueue.pollCursorAt(-646532979)) {
										if (requestKey == 1829511394841334953L * candidate.requestId) {
											match = candidate;
											break;
										}
									}
								} else {
									for (candidate = (StreamResourceRequest)waitHighQueue.startFromHead(1858246288); candidate != null; candidate = (StreamResourceRequest)waitHighQueue.pollCursorAt(-646532979)) {
										if (candidate.requestId * 1829511394841334953L == requestKey) {
											match = candidate;
											break;
										}
									}
								}

								if (match == null) {
									throw new IOException();
								}

								byte extra;
								if (compression == 0) {
									extra = 5;
								} else {
									extra = 9;
								}

								// The same overflow guard as in tickStatus.
								if (dataLength < 0 || dataLength > Integer.MAX_VALUE - extra - ((StreamResourceRequest)match).headerLength) {
									throw new IOException();
								}

								currentRequest = (StreamResourceRequest)match;
								currentRequest.payload = new RS2Buffer(currentRequest.headerLength + dataLength + extra);
								currentRequest.payload.writeByte(compression, -765864773);
								currentRequest.payload.writeInt(dataLength, -160984276);
								currentRequest.reserved = -174886070;
								headerBuffer.position = 0;
							} else {
								if (-912220447 * currentRequest.reserved != 0) {
									throw new IOException();
								}

								if (-1 == headerBuffer.buffer[0]) {
									currentRequest.reserved = 2129995041;
									headerBuffer.position = 0;
								} else {
									currentRequest = null;
								}
							}
						}
					} else {
						limit = currentRequest.payload.buffer.length - currentRequest.headerLength;
						int chunk = 512 - currentRequest.reserved * -912220447;
						if (chunk > limit - currentRequest.payload.position * -543666943) {
							chunk = limit - -543666943 * currentRequest.payload.position;
						}

						if (chunk > available) {
							chunk = available;
						}

						stream.read(currentRequest.payload.buffer, -543666943 * currentRequest.payload.position, chunk, 1499672495);
						if (xorKey != 0) {
							for (int j = 0; j < chunk; ++j) {
								currentRequest.payload.buffer[-543666943 * currentRequest.payload.position + j] ^= xorKey;
							}
						}

						RS2Buffer payload = currentRequest.payload;
						payload.position += chunk * 1385214721;
						StreamResourceRequest active = currentRequest;
						active.reserved += 2129995041 * chunk;
						// Finishes the reply or resets the block counter, as in tickStatus.
						if (limit == -543666943 * currentRequest.payload.position) {
							currentRequest.finish(-1882977104);
							currentRequest.pending = false;
							currentRequest = null;
						} else if (512 == -912220447 * currentRequest.reserved) {
							currentRequest.reserved = 0;
						}
					}
				}

				return true;
			} catch (IOException ex) {
				// The same failure handling and return rule as tickStatus.
				try {
					stream.close(-1476739791);
				} catch (Exception e) {
				}

				stream = null;
				activeCount -= 1873660803;
				pendingCount = 1972486730;
				if (hasPendingRequests(94685509) == 0 && lowQueueCount(-1127008474) == 0) {
					return true;
				} else {
					return false;
				}
			}
		}
	}

	void resendProbe() {
		// Writes the same six-byte command 6 as sendProbe.
		if (stream != null) {
			try {
				commandBuffer.position = 0;
				commandBuffer.writeByte(6, -765864773);
				commandBuffer.writeMedium(3, -639089980);
				commandBuffer.writeShort(0, -1324079965);
				stream.write(commandBuffer.buffer, 0, commandBuffer.buffer.length, -2074634340);
			} catch (IOException ex) {
				try {
					stream.close(634757759);
				} catch (Exception e) {
				}

				stream = null;
				activeCount -= 1873660803;
				pendingCount = 1972486730;
			}

		}
	}

	/**
	 * The component update is driven by the second cursor when state.useSecondary is set, and by the
	 * first otherwise.
	 */
	static final void updateCursorComponent(ScriptState state, int check) {
		MapCursor cursor;
		if (state.useSecondary) {
			cursor = state.mapCursorB;
		} else {
			cursor = state.mapCursorA;
		}

		// Both values come from the same cursor, so a definition is never paired with the other
		// cursor's group.
		ObjectDefinition definition = cursor.definition;
		WidgetGroup group = cursor.group;
		DefinitionCache2.updateComponent(definition, group, state, 34646887);
	}

	static final void sendOpcodeByName(ScriptState state, int check) {
		// Each stack counter is lowered before it indexes, so this takes the top int and the top
		// string; the stacks must hold at least one of each.
		int opcode = state.intStack[(state.stackPointer -= 98312473) * -937710807];
		String name = (String)state.objectStack[(state.objectStackSize -= -46848683) * 639741949];
		// The two popped values are handed on together, and nothing is pushed back onto either
		// stack.
		RegionTools.sendOpcodeToPlayerByName(opcode, name, 943643497);
	}
	
}
