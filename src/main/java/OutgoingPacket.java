/**
 * Builds outgoing packets and recycles them through a static pool of 300 slots. create and
 * createPacket take a packet from the pool, or allocate one when the pool is empty. They then size
 * its buffer from the opcode's declared length, attach the cipher and write the opcode id. The
 * release, recycle, returnToPool, releaseToPool and dispose methods all push the packet back.
 * Unrelated static helpers share the class: a keyed count lookup and a script op that pushes the
 * cache directory path.
 */
public class OutgoingPacket extends Node {

	static int poolSize = 0;

	static OutgoingPacket[] pool = new OutgoingPacket[300];

	int packetLength;

	public PacketBuffer buffer;

	public int fillCount;

	static SpriteImage archiveReader;

	OutgoingOpcode opcode;

	public void release(int guard) {
		// Once the pool is full, the packet is not stored and is left to the garbage collector.
		if (poolSize * 991326601 < pool.length) {
			pool[(poolSize += 1687114937) * 991326601 - 1] = this;
		}

	}

	static OutgoingPacket takeFromPool() {
		// With an empty pool a fresh packet is made; otherwise the top pooled packet is reused as
		// it is, so create must reset every field it relies on.
		return 0 == poolSize * 991326601 ? new OutgoingPacket() : pool[(poolSize -= 1687114937) * 991326601];
	}

	public static OutgoingPacket create(OutgoingOpcode opcode, ISAACCipher cipher) {
		OutgoingPacket packet = takeFromPool();
		packet.opcode = opcode;
		packet.packetLength = opcode.size * 423651997;
		// -1 and -2 mark variable-length packets; fixed lengths get the smallest buffer that fits
		if (-1 == packet.packetLength * -599501375) {
			packet.buffer = new PacketBuffer(260);
		} else if (-2 == packet.packetLength * -599501375) {
			packet.buffer = new PacketBuffer(10000);
		} else if (packet.packetLength * -599501375 <= 18) {
			packet.buffer = new PacketBuffer(20);
		} else if (packet.packetLength * -599501375 <= 98) {
			packet.buffer = new PacketBuffer(100);
		} else {
			packet.buffer = new PacketBuffer(260);
		}

		// The cipher is attached before the opcode id is written, so it is already in place for
		// that write.
		packet.buffer.setCipherWithCount(cipher, 1394377767);
		packet.buffer.writeEncryptedByteOffset(packet.opcode.id * -340223239, 5678413);
		packet.fillCount = 0;
		return packet;
	}

	/**
	 * Performs the same steps as create, line for line.
	 */
	public static OutgoingPacket createPacket(OutgoingOpcode opcode, ISAACCipher cipher) {
		OutgoingPacket packet = takeFromPool();
		packet.opcode = opcode;
		packet.packetLength = opcode.size * 423651997;
		if (-1 == packet.packetLength * -599501375) {
			packet.buffer = new PacketBuffer(260);
		} else if (-2 == packet.packetLength * -599501375) {
			packet.buffer = new PacketBuffer(10000);
		} else if (packet.packetLength * -599501375 <= 18) {
			packet.buffer = new PacketBuffer(20);
		} else if (packet.packetLength * -599501375 <= 98) {
			packet.buffer = new PacketBuffer(100);
		} else {
			packet.buffer = new PacketBuffer(260);
		}

		packet.buffer.setCipherWithCount(cipher, 1394377767);
		packet.buffer.writeEncryptedByteOffset(packet.opcode.id * -340223239, 5678413);
		packet.fillCount = 0;
		return packet;
	}

	public void recycle() {
		if (poolSize * 991326601 < pool.length) {
			pool[(poolSize += 1687114937) * 991326601 - 1] = this;
		}

	}

	public void returnToPool() {
		if (poolSize * 991326601 < pool.length) {
			pool[(poolSize += 1687114937) * 991326601 - 1] = this;
		}

	}

	public void releaseToPool() {
		if (poolSize * 991326601 < pool.length) {
			pool[(poolSize += 1687114937) * 991326601 - 1] = this;
		}

	}

	public void dispose() {
		if (poolSize * 991326601 < pool.length) {
			pool[(poolSize += 1687114937) * 991326601 - 1] = this;
		}

	}

	public static int getCount(int id, int key, boolean alternate, byte guard) {
		EntryNode entry = FixedDataAccessor.getEntryByKey(id, alternate, -1840433516);
		// A missing entry and a key of -1 both count as zero.
		if (entry == null) {
			return 0;
		} else if (key == -1) {
			return 0;
		} else {
			int total = 0;

			// The loop runs over counts.length and reads keys at the same index, so keys must be
			// at least that long. Example: for keys {4, 7, 4} and counts {2, 5, 3}, key 4 sums to
			// 5.
			for (int index = 0; index < entry.counts.length; ++index) {
				if (key == entry.keys[index]) {
					total += entry.counts[index];
				}
			}

			return total;
		}
	}

	static final void pushCacheDirectory(ScriptState state, byte guard) {
		state.objectStack[(state.objectStackSize -= 46848683) * 639741949 - 1] = InterfaceDecoders.getCacheDirectory((byte) 92).toString();
	}

	/**
	 * The corner sprite of the interface frame, loaded on first use.
	 */
	static SpriteImage cornerSprite;

	/**
	 * Takes the packet out of the send queue once its bytes are copied.
	 */
	public void clearBuffer(int unused) {
		this.unlink(unused);
	}

	public void recycle(int unused) {
		this.recycle();
	}

	/**
	 * Same as getCount.
	 */
	public static int sumByKey(int id, int key, boolean alternate, byte guard) {
		return getCount(id, key, alternate, guard);
	}
}
