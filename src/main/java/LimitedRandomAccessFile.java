/*
 * Wraps a RandomAccessFile with a size cap. Each write first checks that the tracked position plus
 * the length stays within maxSize; on overflow it writes one byte at the cap and throws
 * EOFException instead of writing the data. Reads and seek keep the position field in step with
 * the file pointer, while length queries go straight to the file. The read and write methods share
 * identical bodies, and the close paths null the handle so a second close does nothing. The
 * constructor deletes an existing file larger than the limit before opening it.
 */
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public final class LimitedRandomAccessFile {
	/**
	 * Advanced only by successful reads, writes and seek, so using the file field directly leaves
	 * it out of step with the real file pointer.
	 */
	long position;
	/**
	 * Comes from the constructor limit, where -1 means Long.MAX_VALUE.
	 */
	long maxSize;
	RandomAccessFile file;
	public static int sharedCounter;

	public final long getLength() throws IOException {
		return this.file.length();
	}

	public final long getFileSize() throws IOException {
		return this.file.length();
	}

	/**
	 * With limit 100 and position 90, a 20-byte write is refused: one byte is written at offset
	 * 100 and EOFException is thrown, while position stays at 90.
	 */
	public final void writeBuffer(byte[] buffer, int offset, int length, byte dummy) throws IOException {
		// A write that ends exactly at the cap passes, since 90 + 10 = 100 is not greater than
		// 100.
		if((long)length + this.position * -4438640785050030413L > this.maxSize * 4826254868811865113L) {
			this.file.seek(this.maxSize * 4826254868811865113L);
			this.file.write(1);
			throw new EOFException();
		} else {
			this.file.write(buffer, offset, length);
			this.position += 2059473880542621819L * (long)length;
		}
	}

	/**
	 * Nulling the field makes repeated closes harmless; it is also what the finalizer checks
	 * before closing.
	 */
	public final void closeFile(int dummy) throws IOException {
		if(this.file != null) {
			this.file.close();
			this.file = null;
		}

	}

	public final long getSize(int dummy) throws IOException {
		return this.file.length();
	}

	/**
	 * RandomAccessFile.read may return fewer bytes than length, or -1 at end of file; position
	 * moves only for a positive count.
	 */
	public final int readPartial(byte[] buffer, int offset, int length, int dummy) throws IOException {
		int bytesRead = this.file.read(buffer, offset, length);
		if(bytesRead > 0) {
			this.position += (long)bytesRead * 2059473880542621819L;
		}

		return bytesRead;
	}

	/**
	 * Prints an empty line and then closes through closeFile; it does nothing once the file is
	 * null.
	 */
	void closeQuietly() throws Throwable {
		if(this.file != null) {
			System.out.println("");
			this.closeFile(-662188217);
		}

	}

	/**
	 * Same check-print-close sequence as closeQuietly.
	 */
	void closeOnGc() throws Throwable {
		if(this.file != null) {
			System.out.println("");
			this.closeFile(-585194387);
		}

	}

	/**
	 * Sets the tracked position to the absolute offset, where reads and writes add to it.
	 */
	final void seek(long position) throws IOException {
		this.file.seek(position);
		this.position = 2059473880542621819L * position;
	}

	/**
	 * Same check-print-close sequence as closeQuietly.
	 */
	void closeOnCollect() throws Throwable {
		if(this.file != null) {
			System.out.println("");
			this.closeFile(-1566551786);
		}

	}

	/**
	 * Same read-and-advance logic as readPartial.
	 */
	public final int readBytes(byte[] buffer, int offset, int length) throws IOException {
		int bytesRead = this.file.read(buffer, offset, length);
		if(bytesRead > 0) {
			this.position += (long)bytesRead * 2059473880542621819L;
		}

		return bytesRead;
	}

	/**
	 * Same cap check and overflow behavior as writeBuffer.
	 */
	public final void writeBytes(byte[] buffer, int offset, int length) throws IOException {
		if((long)length + this.position * -4438640785050030413L > this.maxSize * 4826254868811865113L) {
			this.file.seek(this.maxSize * 4826254868811865113L);
			this.file.write(1);
			throw new EOFException();
		} else {
			this.file.write(buffer, offset, length);
			this.position += (long)length * 2059473880542621819L;
		}
	}

	public final void writeChunk(byte[] buffer, int offset, int length) throws IOException {
		if((long)length + this.position * -4438640785050030413L > this.maxSize * 4826254868811865113L) {
			this.file.seek(this.maxSize * 4826254868811865113L);
			this.file.write(1);
			throw new EOFException();
		} else {
			this.file.write(buffer, offset, length);
			this.position += (long)length * 2059473880542621819L;
		}
	}

	public final void writeSegment(byte[] buffer, int offset, int length) throws IOException {
		if((long)length + this.position * -4438640785050030413L > this.maxSize * 4826254868811865113L) {
			this.file.seek(this.maxSize * 4826254868811865113L);
			this.file.write(1);
			throw new EOFException();
		} else {
			this.file.write(buffer, offset, length);
			this.position += (long)length * 2059473880542621819L;
		}
	}

	/**
	 * Same close-and-null logic as closeFile.
	 */
	public final void close() throws IOException {
		if(this.file != null) {
			this.file.close();
			this.file = null;
		}

	}

	public LimitedRandomAccessFile(File file, String mode, long limit) throws IOException {
		if(limit == -1L) {
			limit = Long.MAX_VALUE;
		}

		// An existing file larger than the limit is deleted, so opening it starts from an empty
		// file.
		if(file.length() > limit) {
			file.delete();
		}

		this.file = new RandomAccessFile(file, mode);
		this.maxSize = 548903639249567785L * limit;
		this.position = 0L;
		// For writable modes, reads the first byte and writes it back at offset 0; an empty file,
		// where read returns -1, or mode "r" skips the write.
		int firstByte = this.file.read();
		if(-1 != firstByte && !mode.equals("r")) {
			this.file.seek(0L);
			this.file.write(firstByte);
		}

		// Rewinds to offset 0 so the file pointer matches the position of 0 set above.
		this.file.seek(0L);
	}

	/**
	 * Closes a file still open when the object is collected.
	 */
	@Override
	public void finalize() throws Throwable {
		if(this.file != null) {
			System.out.println("");
			this.closeFile(1632294283);
		}

	}

	public final int readChunk(byte[] buffer, int offset, int length) throws IOException {
		int bytesRead = this.file.read(buffer, offset, length);
		if(bytesRead > 0) {
			this.position += (long)bytesRead * 2059473880542621819L;
		}

		return bytesRead;
	}

	public final int readSegment(byte[] buffer, int offset, int length) throws IOException {
		int bytesRead = this.file.read(buffer, offset, length);
		if(bytesRead > 0) {
			this.position += (long)bytesRead * 2059473880542621819L;
		}

		return bytesRead;
	}

	public final int readData(byte[] buffer, int offset, int length) throws IOException {
		int bytesRead = this.file.read(buffer, offset, length);
		if(bytesRead > 0) {
			this.position += (long)bytesRead * 2059473880542621819L;
		}

		return bytesRead;
	}

	public final void writeData(byte[] buffer, int offset, int length) throws IOException {
		if((long)length + this.position * -4438640785050030413L > this.maxSize * 4826254868811865113L) {
			this.file.seek(this.maxSize * 4826254868811865113L);
			this.file.write(1);
			throw new EOFException();
		} else {
			this.file.write(buffer, offset, length);
			this.position += (long)length * 2059473880542621819L;
		}
	}

	/**
	 * True only for opcodes 2, 9, 15 and 18.
	 */
	static boolean isTypeAllowed(int opcode, byte dummy) {
		return 9 == opcode || 15 == opcode || 18 == opcode || opcode == 2;
	}

	/**
	 * Pops a string from the object stack; when popIntArrayIfYSuffix returns an array, the last
	 * character is dropped before the args are built, so "abcY" becomes "abc".
	 */
	static final void setStringResult(ObjectDefinition component, WidgetGroup group, ScriptState state, int dummy) {
		String text = (String)state.objectStack[(state.objectStackSize -= -46848683) * 639741949];
		if(ScriptHelpers.popIntArrayIfYSuffix(text, state, (byte)52) != null) {
			text = text.substring(0, text.length() - 1);
		}

		component.resultObjects = ScriptOps2.buildScriptArgs(text, state, 1842973919);
		component.resultSet = true;
	}

	/**
	 * Fetches or creates the node for key under type 8, resets it, and then stores x, y and z in
	 * its three value fields.
	 */
	static void queueSpawnEvent(int key, int x, int y, int z, int dummy) {
		KeyedNode event = DisplayMode2.getOrCreate(8, key);
		event.reset((byte)-86);
		event.value = x * -1655449005;
		event.secondValue = y * 1329717343;
		event.thirdValue = z * 1180605109;
	}
}
