/**
 * Decodes and encodes packet bytes keyed by a cipher. Each byte read subtracts the cipher's next
 * key and each byte written adds it, so reads and writes must run in the same order as the peer's
 * or the keys fall out of step. The isNext checks use peekKey, which leaves both the cursor and
 * the key stream where they were. Bit fields are read through a separate bitPosition cursor: a
 * start call sets it from the byte cursor, and an align call turns it back into a byte position.
 * Several methods share one body under different names.
 */
public class PacketBuffer extends RS2Buffer {

	public int readSmartShort() {
		// The stored position steps one byte and the byte just passed is read. After the key is
		// removed, values 0 to 127 stand alone. Otherwise a second byte follows: 0x81 then 0x02
		// gives (1 << 8) + 2 = 258, and the largest value is 32767.
		int value = this.buffer[(this.position += 1385214721) * -543666943 - 1] - this.cipher.nextKey(1766865784) & 255;
		return value < 128 ? value : (value - 128 << 8) + (this.buffer[(this.position += 1385214721) * -543666943 - 1] - this.cipher.nextKey(857036887) & 255);
	}

	public void alignPosition() {
		// Rounds the bit cursor up to a whole byte, so a partly used byte is skipped: 13 bits
		// gives (7 + 13) / 8 = 2.
		this.position = (7 + 238943703 * this.bitPosition) / 8 * 1385214721;
	}

	ISAACCipher cipher;

	public void setCipher(ISAACCipher cipher) {
		this.cipher = cipher;
	}

	public PacketBuffer(int capacity) {
		super(capacity);
	}

	public int readBitsB(int count) {
		// Index of the byte that holds the next bit, read back from the stored bit cursor.
		int bits = 238943703 * this.bitPosition >> 3;
		// Bits still unread in that byte, from 1 to 8; bits are taken from the high end downward.
		int remaining = 8 - (this.bitPosition * 238943703 & 7);
		int result = 0;
		// The cursor moves ahead by the full count before any read, even though the loop below
		// reduces count.
		this.bitPosition += 501433831 * count;

		// Each pass takes all remaining low bits of the current byte and shifts them above the
		// bits still owed. With the cursor at bit 5 and count 6, the 3 low bits of byte 0 move up
		// 3, then the top 3 bits of byte 1 fill the bottom.
		for (; count > remaining; remaining = 8) {
			result += (this.buffer[bits++] & bitMasks[remaining]) << count - remaining;
			count -= remaining;
		}

		if (count == remaining) {
			result += this.buffer[bits] & bitMasks[remaining];
		} else {
			// Fewer bits are wanted than are left, so the unused low bits are shifted out and the
			// rest is masked to count.
			result += this.buffer[bits] >> remaining - count & bitMasks[count];
		}

		return result;
	}

	public void readBytesB(byte[] destination, int offset, int length) {
		for (int index = 0; index < length; ++index) {
			// One key is used per byte, so the key stream moves on by length; destination must
			// hold offset + length entries.
			destination[index + offset] = (byte) (this.buffer[(this.position += 1385214721) * -543666943 - 1]
					- this.cipher.nextKey(77409399));
		}
	}

	public void startBitAccessNoArg() {
		// Starts bit reads at the current byte cursor. Bit reads do not move position;
		// alignPosition later moves position past the bits read.
		this.bitPosition = this.position * -1601304776;
	}

	public boolean isNextLargeB() {
		// Looks at the byte under the cursor without consuming it or a key; true means a smart
		// read there will take two bytes.
		int value = this.buffer[-543666943 * this.position] - this.cipher.peekKey(
				-1797494750) & 255;
		return value >= 128;
	}

	public void writeEncryptedByteB(int value) {
		// Adds the next key before storing, the inverse of the subtraction done on reads; only the
		// low 8 bits are kept.
		this.buffer[(this.position += 1385214721)
				* -543666943 - 1] = (byte) (value + this.cipher.nextKey(-214557381));
	}

	public int readBitsC(int count) {
		int bits = bitPosition * 238943703 >> 3;
		int remaining = 8 - (bitPosition * 238943703 & 7);
		int result = 0;
		bitPosition += 501433831 * count;

		for (; count > remaining; remaining = 8) {
			result += (buffer[bits++] & bitMasks[remaining]) << count - remaining;
			count -= remaining;
		}

		if (count == remaining) {
			result += buffer[bits] & bitMasks[remaining];
		} else {
			result += buffer[bits] >> remaining - count & bitMasks[count];
		}

		return result;
	}

	public void readBytes(byte[] destination, int offset, int length) {
		for (int index = 0; index < length; ++index) {
			destination[index + offset] = (byte) (this.buffer[(this.position += 1385214721) * -543666943 - 1]
					- this.cipher.nextKey(719606510));
		}
	}

	public void assignCipher(ISAACCipher cipher) {
		this.cipher = cipher;
	}

	public void writeEncryptedByte(int value) {
		this.buffer[(this.position += 1385214721)
				* -543666943 - 1] = (byte) (value + this.cipher.nextKey(-2043675913));
	}

	public int getBitsRemaining(int length, int unused) {
		// Bits left in a packet of length bytes: length 10 after 30 bits read gives 50. The second
		// argument is not read.
		return length * 8 - bitPosition * 238943703;
	}

	public boolean isNextLargeA() {
		int value = this.buffer[-543666943 * this.position] - this.cipher.peekKey(
				-1803765387) & 255;
		return value >= 128;
	}

	public int readSmartShortC() {
		int value = this.buffer[(this.position += 1385214721) * -543666943 - 1] - this.cipher.nextKey(1390755803) & 255;
		return value < 128 ? value : (value - 128 << 8) + (this.buffer[(this.position += 1385214721) * -543666943 - 1] - this.cipher.nextKey(1377714845) & 255);
	}

	// Opcodes of 128 and above take a second byte
	public int readOpcode(int unused) {
		int value = this.buffer[(this.position += 1385214721) * -543666943 - 1] - this.cipher.nextKey(636313352) & 255;
		return value < 128 ? value : (value - 128 << 8) + (this.buffer[(this.position += 1385214721) * -543666943 - 1] - this.cipher.nextKey(-1024226698) & 255);
	}

	public boolean isNextLarge(int unused) {
		int value = this.buffer[-543666943 * this.position] - this.cipher.peekKey(
				-1772137852) & 255;
		return value >= 128;
	}

	public int getBitsRemainingA(int length) {
		return length * 8 - bitPosition * 238943703;
	}

	public void startBitAccess(int unused) {
		this.bitPosition = this.position * -1601304776;
	}

	public int readBits(int count, int unused) {
		int bits = this.bitPosition * 238943703 >> 3;
		int remaining = 8 - (this.bitPosition * 238943703 & 7);
		int result = 0;
		this.bitPosition += 501433831 * count;

		for (; count > remaining; remaining = 8) {
			result += (this.buffer[bits++] & bitMasks[remaining]) << count - remaining;
			count -= remaining;
		}

		if (count == remaining) {
			result += this.buffer[bits] & bitMasks[remaining];
		} else {
			result += this.buffer[bits] >> remaining - count & bitMasks[count];
		}

		return result;
	}

	public void alignToByte(int unused) {
		this.position = (7 + 238943703 * this.bitPosition) / 8 * 1385214721;
	}

	// bitMasks[n] keeps the lowest n bits
	static int[] bitMasks = new int[33];

	static {
		// Index 0 keeps its default 0, and index 32 holds all 32 bits.
		bitMasks[1] = 1;
		bitMasks[2] = 3;
		bitMasks[3] = 7;
		bitMasks[4] = 15;
		bitMasks[5] = 31;
		bitMasks[6] = 63;
		bitMasks[7] = 127;
		bitMasks[8] = 255;
		bitMasks[9] = 511;
		bitMasks[10] = 1023;
		bitMasks[11] = 2047;
		bitMasks[12] = 4095;
		bitMasks[13] = 8191;
		bitMasks[14] = 16383;
		bitMasks[15] = 32767;
		bitMasks[16] = 65535;
		bitMasks[17] = 131071;
		bitMasks[18] = 262143;
		bitMasks[19] = 524287;
		bitMasks[20] = 1048575;
		bitMasks[21] = 2097151;
		bitMasks[22] = 4194303;
		bitMasks[23] = 8388607;
		bitMasks[24] = 16777215;
		bitMasks[25] = 33554431;
		bitMasks[26] = 67108863;
		bitMasks[27] = 134217727;
		bitMasks[28] = 268435455;
		bitMasks[29] = 536870911;
		bitMasks[30] = 1073741823;
		bitMasks[31] = Integer.MAX_VALUE;
		bitMasks[32] = -1;
	}

	/**
	 * Bit cursor, kept in the stored form that the bit reads decode with 238943703 and advance by
	 * 501433831 per bit.
	 */
	int bitPosition;

	public void setCipherWithCount(ISAACCipher cipher, int unused) {
		this.cipher = cipher;
	}

	public void replaceCipher(ISAACCipher cipher) {
		this.cipher = cipher;
	}

	public int readSmartShortB() {
		// Same decoding as readSmartShort, using one key per byte read.
		int value = this.buffer[(this.position += 1385214721) * -543666943 - 1] - this.cipher.nextKey(-390462132) & 255;
		return value < 128 ? value : (value - 128 << 8) + (this.buffer[(this.position += 1385214721) * -543666943 - 1] - this.cipher.nextKey(1784137518) & 255);
	}

	public void readBytesOffset(byte[] destination, int offset, int length, int unused) {
		for (int index = 0; index < length; ++index) {
			destination[index + offset] = (byte) (this.buffer[(this.position += 1385214721) * -543666943 - 1]
					- this.cipher.nextKey(1406184832));
		}
	}

	public void writeEncryptedByteOffset(int value, int unused) {
		// Same keying as writeEncryptedByte; the second argument is unused.
		this.buffer[(this.position += 1385214721) * -543666943 - 1] = (byte) (value + this.cipher.nextKey(2018798571));
	}

	public boolean isNextLargeC() {
		int value = this.buffer[-543666943 * this.position] - this.cipher.peekKey(
				1171260187) & 255;
		return value >= 128;
	}

	public int readSmartShortA() {
		int value = this.buffer[(this.position += 1385214721) * -543666943 - 1] - this.cipher.nextKey(-1730968059) & 255;
		return value < 128 ? value : (value - 128 << 8) + (this.buffer[(this.position += 1385214721) * -543666943 - 1] - this.cipher.nextKey(-413871362) & 255);
	}

	public int readBitsA(int count) {
		// Same bit reader as readBits; count may go up to 32, the last index of bitMasks.
		int bits = this.bitPosition * 238943703 >> 3;
		int remaining = 8 - (this.bitPosition * 238943703 & 7);
		int result = 0;
		this.bitPosition += 501433831 * count;

		for (; count > remaining; remaining = 8) {
			result += (this.buffer[bits++] & bitMasks[remaining]) << count - remaining;
			count -= remaining;
		}

		if (count == remaining) {
			result += this.buffer[bits] & bitMasks[remaining];
		} else {
			result += this.buffer[bits] >> remaining - count & bitMasks[count];
		}

		return result;
	}

	public int getBitsRemainingB(int length) {
		// Same as getBitsRemaining, without the unused argument.
		return length * 8 - bitPosition * 238943703;
	}
}
