import java.io.IOException;

public class PacketContext {

	public final void flushPackets() throws IOException {
		if (this.stream != null && 2007976295 * this.pendingBytes > 0) {
			this.flushBuffer.position = 0;

			while (true) {
				OutgoingPacket packet = (OutgoingPacket) queue.lastNodeD((byte) 98);
				// Copies queued packets into the 1600-byte flushBuffer until none are left or the
				// next one would not fit. One write then sends all of them.
				if (packet == null || packet.fillCount * -957785863 > this.flushBuffer.buffer.length
						- this.flushBuffer.position * -543666943) {
					this.stream.write(this.flushBuffer.buffer, 0, this.flushBuffer.position * -543666943, -2117935269);
					// Bytes sent this call count toward the current 50-tick window.
					this.flushedBytesThisTick += this.flushBuffer.position * 1035163037;
					this.flushedCount = 0;
					return;
				}
				this.flushBuffer.writeBytes(packet.buffer.buffer, 0, packet.fillCount * -957785863, -483250138);
				// pendingBytes drops by each copied packet's size, so it tracks bytes still
				// queued.
				this.pendingBytes -= packet.fillCount * 363589279;
				// The packet and its buffer go back for reuse, so callers should not touch a
				// packet after enqueuing it.
				packet.clearBuffer(719499588);
				packet.buffer.release((byte) -96);
				packet.recycle(-891960531);
			}
		}
	}

	public final void flushPacketsB() throws IOException {
		if (this.stream != null && 2007976295 * this.pendingBytes > 0) {
			this.flushBuffer.position = 0;

			while (true) {
				OutgoingPacket packet = (OutgoingPacket) queue.lastNodeD((byte) 99);
				if (packet == null || packet.fillCount * -957785863 > this.flushBuffer.buffer.length
						- this.flushBuffer.position * -543666943) {
					this.stream.write(this.flushBuffer.buffer, 0, this.flushBuffer.position * -543666943, -1939669972);
					this.flushedBytesThisTick += this.flushBuffer.position * 1035163037;
					this.flushedCount = 0;
					return;
				}
				this.flushBuffer.writeBytes(packet.buffer.buffer, 0, packet.fillCount * -957785863, -618391568);
				this.pendingBytes -= packet.fillCount * 363589279;
				packet.clearBuffer(-1575362080);
				packet.buffer.release((byte) -83);
				packet.recycle(-1567797083);
			}
		}
	}

	public final void flushPacketsC(byte unused) throws IOException {
		if (this.stream != null && 2007976295 * this.pendingBytes > 0) {
			this.flushBuffer.position = 0;

			while (true) {
				OutgoingPacket packet = (OutgoingPacket) queue.lastNodeD((byte) 48);
				if (packet == null || packet.fillCount * -957785863 > this.flushBuffer.buffer.length
						- this.flushBuffer.position * -543666943) {
					this.stream.write(this.flushBuffer.buffer, 0, this.flushBuffer.position * -543666943, -1772999580);
					this.flushedBytesThisTick += this.flushBuffer.position * 1035163037;
					this.flushedCount = 0;
					return;
				}
				this.flushBuffer.writeBytes(packet.buffer.buffer, 0, packet.fillCount * -957785863, -1881518240);
				this.pendingBytes -= packet.fillCount * 363589279;
				packet.clearBuffer(-2023162196);
				packet.buffer.release((byte) -52);
				packet.recycle(217344059);
			}
		}
	}

	public boolean flagged;

	public ISAACCipher outCipher;

	int pendingBytes;
	int tickPacketCount;
	public int flushedCount;
	int flushedBytesThisTick;
	int lastTickBytes;
	int lastTickPackets;
	Screen stream;
	NodeList queue;
	RS2Buffer flushBuffer;
	PacketBuffer packetBuffer;
	ISAACCipher streamCipher;
	boolean active;
	IncommingOpcode opcode;
	int size;
	/**
	 * Matches the capacity given to packetBuffer in the constructor.
	 */
	static final int maxBufferSize = 15000;
	HostPinger pinger;
	IncommingOpcode opcodeA;
	IncommingOpcode opcodeB;
	IncommingOpcode opcodeC;

	PacketContext() {
		this.flagged = false;
		this.pendingBytes = 0;
		this.queue = new NodeList();
		this.packetBuffer = new PacketBuffer(15000);
		this.inBuffer = this.packetBuffer;
		this.buffer = this.packetBuffer;
		this.active = true;
		this.opcode = null;
		this.size = 0;
		this.timeoutCounter = 0;
		this.flushedCount = 0;
		this.flushBuffer = new RS2Buffer(1600);
		this.pinger = new HostPinger();
		this.pingTracker = this.pinger;
		// Each context starts its own pinger thread. Priority 1 is Thread.MIN_PRIORITY, so the
		// thread yields to the client's own work.
		Thread thread = new Thread(this.pinger);
		thread.setPriority(1);
		thread.start();
	}

	final void resetQueue(byte unused) {
		queue.unlinkAll((byte) 16);
		this.pendingBytes = 0;
	}

	void clearStreamNoQueue() {
		this.stream = null;
		pinger.setHost(null, 1386861592);
	}

	void clearStream(int unused) {
		this.stream = null;
		pinger.setHost(null, -505203017);
	}

	void disconnect() {
		if (this.stream != null) {
			// The stream is closed before it is dropped. The pinger host is cleared whether or not
			// a stream existed.
			this.stream.close(1903240801);
			this.stream = null;
		}
		this.pinger.setHost(null, -2139077406);
	}

	void disconnectWithFlush(int unused) {
		if (this.stream != null) {
			this.stream.close(1390967548);
			this.stream = null;
		}
		this.pinger.setHost(null, -1089446357);
	}

	public Screen getStream(byte unused) {
		return stream;
	}

	// Every 50 ticks, snapshot and reset the traffic counters
	void rotateTickCounters(byte unused) {
		// On ticks that are multiples of 50, last* keep the finished window's totals and the live
		// counters restart at 0. For example, tick 100 snapshots ticks 50 to 99.
		if (client.gameCycle * -1255739433 % 50 == 0) {
			this.lastTickBytes = this.flushedBytesThisTick * -923340725;
			this.flushedBytesThisTick = 0;
			this.lastTickPackets = this.tickPacketCount * -1681483823;
			this.tickPacketCount = 0;
		}
	}

	void setStreamWithName(Screen newStream, String name) {
		this.stream = newStream;
		this.pinger.setHost(name, -753399789);
	}

	public final void enqueue(OutgoingPacket packet) {
		queue.linkLast(packet, (byte) 112);
		// fillCount must be taken from position before position is reset. It is the number of
		// bytes the packet will send.
		packet.fillCount = 2056707657 * packet.buffer.position;
		packet.buffer.position = 0;
		this.pendingBytes += packet.fillCount * 363589279;
	}

	public final void enqueueOnly(OutgoingPacket packet) {
		queue.linkLast(packet, (byte) 88);
		packet.fillCount = 2056707657 * packet.buffer.position;
		packet.buffer.position = 0;
		this.pendingBytes += packet.fillCount * 363589279;
	}

	final void resetQueueNoArg() {
		queue.unlinkAll((byte) 16);
		this.pendingBytes = 0;
	}

	public final void enqueueBuffered(OutgoingPacket packet, byte unused) {
		queue.linkLast(packet, (byte) 111);
		packet.fillCount = 2056707657 * packet.buffer.position;
		packet.buffer.position = 0;
		this.pendingBytes += packet.fillCount * 363589279;
	}

	void rotateTickCountersA() {
		if (client.gameCycle * -1255739433 % 50 == 0) {
			this.lastTickBytes = this.flushedBytesThisTick * -923340725;
			this.flushedBytesThisTick = 0;
			this.lastTickPackets = this.tickPacketCount * -1681483823;
			this.tickPacketCount = 0;
		}
	}

	void rotateTickCountersB() {
		if (client.gameCycle * -1255739433 % 50 == 0) {
			this.lastTickBytes = this.flushedBytesThisTick * -923340725;
			this.flushedBytesThisTick = 0;
			this.lastTickPackets = this.tickPacketCount * -1681483823;
			this.tickPacketCount = 0;
		}
	}

	void rotateTickCountersC() {
		if (client.gameCycle * -1255739433 % 50 == 0) {
			this.lastTickBytes = this.flushedBytesThisTick * -923340725;
			this.flushedBytesThisTick = 0;
			this.lastTickPackets = this.tickPacketCount * -1681483823;
			this.tickPacketCount = 0;
		}
	}

	void setStreamC(Screen newStream, String name) {
		this.stream = newStream;
		this.pinger.setHost(name, -2030204975);
	}

	void setStreamD(Screen newStream, String name, int unused) {
		this.stream = newStream;
		this.pinger.setHost(name, -794698731);
	}

	void clearStreamA() {
		this.stream = null;
		this.pinger.setHost(null, 939125859);
	}

	void clearStreamB() {
		this.stream = null;
		this.pinger.setHost(null, -1551589743);
	}

	void setStreamWithNameB(Screen newStream, String name) {
		this.stream = newStream;
		this.pinger.setHost(name, -1228290300);
	}
	
	static final int interpolate(final int from, final int to, final int progress, final int length, short unused) {
		// weight is a fraction out of 65536 taken from the cosine table, which gives an eased
		// rather than linear blend. length must be nonzero.
		final int weight = 65536 - TrigTables.cosineTable[progress * 8192 / length] >> 1;
		// Blends from and to by (65536 - weight) and weight. For example, weight 32768 with from 0
		// and to 100 gives 50.
		return ((65536 - weight) * from >> 16) + (weight * to >> 16);
	}
	
	static void sendStringPacket(int value, String first, String second, int unused) {
        // Nothing is sent when there is no packet context.
        if(client.connection != null) {
           OutgoingPacket packet = WorldRenderer.createOutgoingPacket(OutgoingOpcode.stringPairOpcode, client.connection.outCipher, (byte)1);
           // The length prefix covers the value byte plus both encoded strings.
           packet.buffer.writeShort(1 + StringEncoding.encodedLength(first, (byte)42) + StringEncoding.encodedLength(second, (byte)78), -1860859840);
           packet.buffer.writeByte(value, -765864773);
           // second is written before first. The reader expects this order, so swapping the
           // arguments changes the message.
           packet.buffer.putString(second, (byte) -13);
           packet.buffer.putString(first, (byte) -124);
           client.connection.enqueueBuffered(packet, (byte) -6);
        }
     }
	
	public static MapRegionData readTransformInfo(RS2Buffer buffer, int unused) {
        MapRegionData base = DefinitionLoader.load(buffer, 1881519639);
        // The two ints follow the base region data in the buffer, so they must be read after load.
        int firstValue = buffer.readInt_(-181151952);
        int secondValue = buffer.readInt_(399388543);
        return new MapRegionDataTwoInts(base.alignment2, base.alignment, base.x * -172504591, base.originX * -2061965875, base.originY * -1800792699, base.width * -1712086601, base.height * -1466490429, base.depth * 1650239165, base.y * -1349940851, firstValue, secondValue);
     }

	/**
	 * The incoming buffer under the names the login and packet readers use. All three fields
	 * hold the one packetBuffer made in the constructor.
	 */
	public PacketBuffer inBuffer;
	public PacketBuffer buffer;

	/**
	 * Keys the incoming buffer. Set by the login step together with outCipher.
	 */
	public ISAACCipher inCipher;

	/**
	 * Other names for outCipher used by the packet writers. linkCipherNames copies outCipher into
	 * each of them after a login has keyed it.
	 */
	public ISAACCipher cipher;
	public ISAACCipher encryption;
	public ISAACCipher isaac;
	public ISAACCipher isaacCipher;
	public ISAACCipher outgoingCipher;
	public ISAACCipher packetCipher;
	public ISAACCipher region;
	public ISAACCipher connection;
	public ISAACCipher packetKey;
	public ISAACCipher packetEncoder;

	/**
	 * True while the next packet's first opcode byte is still to be read.
	 */
	boolean awaitingHeader = true;

	/**
	 * The three most recent opcodes, newest first, kept for error reports.
	 */
	IncommingOpcode lastOpcode;
	IncommingOpcode previousOpcode;
	IncommingOpcode olderOpcode;

	/**
	 * Set once a write on this context failed; later keep-alives skip it.
	 */
	public boolean ioError;

	final void linkCipherNames() {
		this.cipher = this.outCipher;
		this.encryption = this.outCipher;
		this.isaac = this.outCipher;
		this.isaacCipher = this.outCipher;
		this.outgoingCipher = this.outCipher;
		this.packetCipher = this.outCipher;
		this.region = this.outCipher;
		this.connection = this.outCipher;
		this.packetKey = this.outCipher;
		this.packetEncoder = this.outCipher;
		this.streamCipher = this.outCipher;
	}

	/**
	 * Drops the stream (closing it) and forgets the packet being read, so the next connection
	 * starts on a fresh header.
	 */
	final void closeConnection(int unused) {
		if (this.stream != null) {
			this.stream.close(-1344048733);
			this.stream = null;
		}
		this.pinger.setHost(null, -2139077406);
		this.opcode = null;
		this.awaitingHeader = true;
	}

	public final void queuePacket(OutgoingPacket packet, byte unused) {
		this.enqueue(packet);
	}

	public final void send(OutgoingPacket packet, byte unused) {
		this.enqueue(packet);
	}

	public final void sendPacket(OutgoingPacket packet, byte unused) {
		this.enqueue(packet);
	}

	public final void flush(byte unused) throws IOException {
		this.flushPackets();
	}

	/**
	 * Counters and flags the game loop keeps on the session: a flush asked for by the loop,
	 * ticks without a packet (stored times 18067553 steps, read with -2004022177; each byte read
	 * puts it back to 0), ticks since the
	 * last keep-alive (step 591371989, read with -140596611), bytes of the packet being built, and
	 * a close asked for at lastTimestamp.
	 */
	public boolean flushRequested;
	public int timeoutCounter;
	public int idleCounter;
	public int packetLength;
	public boolean pendingClose;
	public long lastTimestamp;

	/**
	 * Same as resetQueue: drops every queued packet.
	 */
	final void reset(byte unused) {
		this.resetQueue(unused);
	}

	/**
	 * Closes the connection, as closeConnection: the name the console and the logout reset use
	 * for it (LoginHandler.prepareLoginScreen closes client.connection at the same step).
	 */
	final void reset(int unused) {
		this.closeConnection(unused);
	}

	/**
	 * Same as closeConnection.
	 */
	final void close(int unused) {
		this.closeConnection(unused);
	}

	void setStream(Screen newStream, String name, int unused) {
		this.setStreamD(newStream, name, unused);
	}

	public Screen getConnection(byte unused) {
		return this.stream;
	}

	public final void dispatch(OutgoingPacket packet, byte unused) {
		this.enqueue(packet);
	}

	/**
	 * Makes the session ready for a new connection: the queued packets are dropped and the reading
	 * starts again at a packet header.
	 */
	final void resetPackets(byte unused) {
		this.resetQueue(unused);
		this.opcode = null;
		this.lastOpcode = null;
		this.previousOpcode = null;
		this.olderOpcode = null;
		this.awaitingHeader = true;
		this.timeoutCounter = 0;
		this.tickPacketCount = 0;
	}

	/**
	 * Attaches the socket just opened to the login server or world at host (the login handshake
	 * connects each attempt through it); same as setStream.
	 */
	final void connect(Screen socket, String host, int unused) {
		this.setStreamD(socket, host, unused);
	}

	/**
	 * Queues a login or handshake frame; same as enqueue (the caller flushes it).
	 */
	final void queue(OutgoingPacket packet, byte unused) {
		this.enqueue(packet);
	}

	/** The pinger of this session's host, as the debug overlay names it (the same object). */
	HostPinger pingTracker;
}
