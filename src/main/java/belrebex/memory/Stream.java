/*
 * Stages single bytes and 32-bit float encodings in a local array and copies them into a Buffer in
 * chunks, between a start offset and a limit fixed at attach time. Each write appends at
 * pendingCount, and when the array lacks room a flush copies the staged bytes to the buffer at
 * offset and moves offset forward. Callers see offset plus pendingCount as the position, so every
 * position setter flushes before moving. Callers must flush after the last write, or the tail
 * stays only in the array.
 */
package belrebex.memory;

public final class Stream {
	private Buffer buffer;
	
	/**
	 * Buffer index where the next flush writes; it advances by pendingCount on each flush.
	 */
	private int offset;
	private int pendingCount;
	private int limit;
	/**
	 * Staging array of at most 4096 bytes; its first pendingCount bytes are not yet copied.
	 */
	private byte[] pendingBytes;

	/**
	 * Computed once at class load from the native getLSB; every static endianness query here
	 * returns it unchanged.
	 */
	private static boolean littleEndian = getLSB(0xFFFF0000) == -1;

	public Stream() {
		this(0x1000);
	}
	
	private Stream(int size) {
		this.pendingBytes = new byte[size];
	}

	public Stream(Buffer buffer) {
		this(buffer, 0, buffer.getLength());
	}

	private Stream(Buffer buffer, int offset, int length) {
		// The staging array is the buffer length capped at 4096, so a 100-byte buffer gets 100
		// bytes and a 64 KiB buffer gets 4096.
		this(buffer.getLength() < 0x1000 ? buffer.getLength() : 0x1000);
		this.attach(buffer, offset, length);
	}
	
	private void attach(Buffer buffer, int offset, int length) {
		this.flush();
		this.buffer = buffer;
		this.offset = offset;
		this.limit = offset+length;
		
		// Only the upper end is checked: offset 10 and length 20 on a 25-byte buffer gives 30 > 25
		// and throws.
		if(this.limit > buffer.getLength()) {
			throw new RuntimeException();
		}
	}

	public int getPosition() {
		return offset + pendingCount;
	}

	public void setPosition(int position) {
		// Flushing first writes staged bytes at the old position; without it they would land at
		// the new one. The new position is not checked until the next flush.
		this.flush();
		this.offset = position;
	}

	public void writeByte(int value) {
		if (pendingCount >= pendingBytes.length) {
			this.flush();
		}

		pendingBytes[pendingCount++] = (byte) value;
	}

	public void writeFloatBigEndian(float value) {
		// Flushes unless four bytes fit: with a 4096-byte array, pendingCount 4092 fills indexes
		// 4092 to 4095, while 4093 flushes first.
		if (pendingCount + 3 >= pendingBytes.length) {
			this.flush();
		}

		int bits = floatToRawIntBits(value);
		
		// Most significant byte first: bits 0x11223344 are staged as 11 22 33 44.
		pendingBytes[pendingCount++] = (byte) (bits >> 24);
		pendingBytes[pendingCount++] = (byte) (bits >> 16);
		pendingBytes[pendingCount++] = (byte) (bits >> 8);
		pendingBytes[pendingCount++] = (byte) (bits);
	}

	public void writeFloatLittleEndian(float value) {
		if (pendingCount + 3 >= pendingBytes.length) {
			this.flush();
		}

		int bits = floatToRawIntBits(value);
		
		// Least significant byte first: bits 0x11223344 are staged as 44 33 22 11.
		pendingBytes[pendingCount++] = (byte) (bits);
		pendingBytes[pendingCount++] = (byte) (bits >> 8);
		pendingBytes[pendingCount++] = (byte) (bits >> 16);
		pendingBytes[pendingCount++] = (byte) (bits >> 24);
	}

	public void flush() {
		if (pendingCount > 0) {

			// Refuses to pass limit and leaves the bytes staged; limit 100, offset 98 and four
			// pending bytes gives 102 and throws.
			if ((offset+pendingCount) > limit) {
				throw new RuntimeException();
			}
			
			// The buffer applies its own range checks on this copy too.
			buffer.writeBytes(pendingBytes, 0, offset, pendingCount);

			offset += pendingCount;
			pendingCount = 0;
		}
	}

	public static final boolean isLittleEndian() {
		return littleEndian;
	}

	public static native int floatToRawIntBits(float f);

	private static final native byte getLSB(int value);
	
	private void resetBuffer(Buffer buffer, int offset, int length) {
		this.flush();
		this.buffer = buffer;
		this.offset = offset;
		this.limit = offset+length;
		
		if(this.limit > buffer.getLength()) {
			throw new RuntimeException();
		}
	}
	
	
	private void rebind(Buffer buffer, int offset, int length) {
		this.flush();
		this.buffer = buffer;
		this.offset = offset;
		this.limit = offset+length;
		
		if(this.limit > buffer.getLength()) {
			throw new RuntimeException();
		}
	}
	

	private void bindBuffer(Buffer buffer, int offset, int length) {
		this.flush();
		this.buffer = buffer;
		this.offset = offset;
		this.limit = offset+length;
		
		if(this.limit > buffer.getLength()) {
			throw new RuntimeException();
		}
	}
	
	private void assignBuffer(Buffer buffer, int offset, int length) {
		this.flush();
		this.buffer = buffer;
		this.offset = offset;
		this.limit = offset+length;
		
		if(this.limit > buffer.getLength()) {
			throw new RuntimeException();
		}
	}
	
	/**
	 * Same value as getPosition.
	 */
	public int getCursor() {
		return offset + pendingCount;
	}
	
	
	/**
	 * Same flush-then-move as setPosition, as are the three setters below.
	 */
	public void setOffset(int offset) {
		this.flush();
		this.offset = offset;
	}
	
	
	public void setBasePosition(int offset) {
		this.flush();
		this.offset = offset;
	}
	
	
	public void setStartPosition(int offset) {
		this.flush();
		this.offset = offset;
	}
	
	
	public void setMarkPosition(int offset) {
		this.flush();
		this.offset = offset;
	}
	
	
	/**
	 * Same as writeByte, as is writeByteCopy.
	 */
	public void writeByteValue(int data) {
		if (pendingCount >= pendingBytes.length) {
			this.flush();
		}

		pendingBytes[pendingCount++] = (byte) data;
	}

	public void writeByteCopy(int data) {
		if (pendingCount >= pendingBytes.length) {
			this.flush();
		}

		pendingBytes[pendingCount++] = (byte) data;
	}
	
	
	/**
	 * Same order and flush rule as writeFloatBigEndian, as is the Alt variant.
	 */
	public void writeFloatMsbFirst(float data) {
		if (pendingCount + 3 >= pendingBytes.length) {
			this.flush();
		}

		int bits = floatToRawIntBits(data);
		
		pendingBytes[pendingCount++] = (byte) (bits >> 24);
		pendingBytes[pendingCount++] = (byte) (bits >> 16);
		pendingBytes[pendingCount++] = (byte) (bits >> 8);
		pendingBytes[pendingCount++] = (byte) (bits);
	}
	
	public void writeFloatMsbFirstAlt(float data) {
		if (pendingCount + 3 >= pendingBytes.length) {
			this.flush();
		}

		int bits = floatToRawIntBits(data);
		
		pendingBytes[pendingCount++] = (byte) (bits >> 24);
		pendingBytes[pendingCount++] = (byte) (bits >> 16);
		pendingBytes[pendingCount++] = (byte) (bits >> 8);
		pendingBytes[pendingCount++] = (byte) (bits);
	}
	
	/**
	 * Same as writeFloatLittleEndian, as are the two variants after it.
	 */
	public void writeFloatLsbFirst(float data) {
		if (pendingCount + 3 >= pendingBytes.length) {
			this.flush();
		}

		int bits = floatToRawIntBits(data);
		
		pendingBytes[pendingCount++] = (byte) (bits);
		pendingBytes[pendingCount++] = (byte) (bits >> 8);
		pendingBytes[pendingCount++] = (byte) (bits >> 16);
		pendingBytes[pendingCount++] = (byte) (bits >> 24);
	}
	
	public void writeFloatLsbFirstAlt(float data) {
		if (pendingCount + 3 >= pendingBytes.length) {
			this.flush();
		}

		int bits = floatToRawIntBits(data);
		
		pendingBytes[pendingCount++] = (byte) (bits);
		pendingBytes[pendingCount++] = (byte) (bits >> 8);
		pendingBytes[pendingCount++] = (byte) (bits >> 16);
		pendingBytes[pendingCount++] = (byte) (bits >> 24);
	}
	
	public void writeFloatLsbFirstCopy(float data) {
		if (pendingCount + 3 >= pendingBytes.length) {
			this.flush();
		}

		int bits = floatToRawIntBits(data);
		
		pendingBytes[pendingCount++] = (byte) (bits);
		pendingBytes[pendingCount++] = (byte) (bits >> 8);
		pendingBytes[pendingCount++] = (byte) (bits >> 16);
		pendingBytes[pendingCount++] = (byte) (bits >> 24);
	}
	
	
	/**
	 * Same check and copy as flush, as is flushBuffered.
	 */
	public void flushPending() {
		if (pendingCount > 0) {

			if ((offset+pendingCount) > limit) {
				throw new RuntimeException();
			}
			
			buffer.writeBytes(pendingBytes, 0, offset, pendingCount);

			offset += pendingCount;
			pendingCount = 0;
		}	
	}
	
	
	public void flushBuffered() {
		if (pendingCount > 0) {

			if ((offset+pendingCount) > limit) {
				throw new RuntimeException();
			}
			
			buffer.writeBytes(pendingBytes, 0, offset, pendingCount);

			offset += pendingCount;
			pendingCount = 0;
		}	
	}
	
	
	/**
	 * Returns the cached flag, as do the four queries after it.
	 */
	public static final boolean checkLittleEndian() {
		return littleEndian;
	}
	
	
	public static final boolean isHostLittleEndian() {
		return littleEndian;
	}
	
	
	public static final boolean hostIsLittleEndian() {
		return littleEndian;
	}
	
	
	public static final boolean isNativeLittleEndian() {
		return littleEndian;
	}
	
	
	public static final boolean isLittleEndianOrder() {
		return littleEndian;
	}
}
