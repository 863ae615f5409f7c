/*
 * Extends RS2Buffer with writers that store the int bit pattern of a float as four bytes into the
 * inherited buffer. Each writer gets the pattern from Stream.floatToRawIntBits, then makes four
 * position updates, each followed by a one-byte store at the index derived from the updated
 * position. The three big-endian variants write the most significant byte first, and the two
 * little-endian variants write the least significant byte first. The buffer must have room for
 * four more bytes, or the array store throws.
 */
import belrebex.memory.Stream;

public class FloatWriterBuffer extends RS2Buffer {
	void writeFloatBigEndian(float value) {
		int bits = Stream.floatToRawIntBits(value);
		// Big-endian: a pattern of 0x3F800000 is written as 3F 80 00 00. The (byte) cast keeps
		// only the low eight bits of each shifted value, so sign bits carried in by >> on a
		// negative pattern are dropped.
		buffer[(position += 1385214721) * -543666943 - 1] = (byte) (bits >> 24);
		buffer[(position += 1385214721) * -543666943 - 1] = (byte) (bits >> 16);
		buffer[(position += 1385214721) * -543666943 - 1] = (byte) (bits >> 8);
		buffer[(position += 1385214721) * -543666943 - 1] = (byte) bits;
	}

	void writeFloatLittleEndian(float value) {
		int bits = Stream.floatToRawIntBits(value);
		// Little-endian: the same 0x3F800000 is written as 00 00 80 3F.
		buffer[(position += 1385214721) * -543666943 - 1] = (byte) bits;
		buffer[(position += 1385214721) * -543666943 - 1] = (byte) (bits >> 8);
		buffer[(position += 1385214721) * -543666943 - 1] = (byte) (bits >> 16);
		buffer[(position += 1385214721) * -543666943 - 1] = (byte) (bits >> 24);
	}

	/**
	 * The size is passed straight to RS2Buffer, which sets up the backing array.
	 */
	FloatWriterBuffer(int size) {
		super(size);
	}

	/**
	 * Same byte order as writeFloatBigEndian; only the name differs.
	 */
	void writeFloatBigEndian2(float value) {
		int bits = Stream.floatToRawIntBits(value);
		buffer[(position += 1385214721) * -543666943 - 1] = (byte) (bits >> 24);
		buffer[(position += 1385214721) * -543666943 - 1] = (byte) (bits >> 16);
		buffer[(position += 1385214721) * -543666943 - 1] = (byte) (bits >> 8);
		buffer[(position += 1385214721) * -543666943 - 1] = (byte) bits;
	}

	/**
	 * Same byte order as writeFloatBigEndian.
	 */
	void writeFloatBigEndian3(float value) {
		int bits = Stream.floatToRawIntBits(value);
		buffer[(position += 1385214721) * -543666943 - 1] = (byte) (bits >> 24);
		buffer[(position += 1385214721) * -543666943 - 1] = (byte) (bits >> 16);
		buffer[(position += 1385214721) * -543666943 - 1] = (byte) (bits >> 8);
		buffer[(position += 1385214721) * -543666943 - 1] = (byte) bits;
	}

	/**
	 * Same byte order as writeFloatBigEndian.
	 */
	void writeFloatBigEndian4(float value) {
		int bits = Stream.floatToRawIntBits(value);
		buffer[(position += 1385214721) * -543666943 - 1] = (byte) (bits >> 24);
		buffer[(position += 1385214721) * -543666943 - 1] = (byte) (bits >> 16);
		buffer[(position += 1385214721) * -543666943 - 1] = (byte) (bits >> 8);
		buffer[(position += 1385214721) * -543666943 - 1] = (byte) bits;
	}

	/**
	 * Same byte order as writeFloatLittleEndian.
	 */
	void writeFloatLittleEndian2(float value) {
		int bits = Stream.floatToRawIntBits(value);
		buffer[(position += 1385214721) * -543666943 - 1] = (byte) bits;
		buffer[(position += 1385214721) * -543666943 - 1] = (byte) (bits >> 8);
		buffer[(position += 1385214721) * -543666943 - 1] = (byte) (bits >> 16);
		buffer[(position += 1385214721) * -543666943 - 1] = (byte) (bits >> 24);
	}
}
