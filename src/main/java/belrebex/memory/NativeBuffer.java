/*
 * Buffer over a raw native address, whose writes are range-checked in Java and then copied by a
 * native put; size and address are returned straight from its two fields.
 */
package belrebex.memory;

public class NativeBuffer implements Buffer, Source {

	private int size = -1;
	private long address;

	@Override
	public final int getLength() {
		return size;
	}

	@Override
	public final long getAddress() {
		return address;
	}

	@Override
	public void writeBytes(byte[] buffer, int offset, int bufferOffset, int length) {

		// Rejects a zero address, a null array and any range outside either the source array or
		// the first size bytes; offset indexes the array and bufferOffset the native region.
		// Example: size 8, bufferOffset 6 and length 4 gives 10 > 8 and throws.
		if (address == 0 | buffer == null | offset < 0 | (offset + length) > buffer.length | bufferOffset < 0 | (bufferOffset + length) > size) {

			throw new RuntimeException();

		} else {

			put(address, buffer, offset, bufferOffset, length);
		}
	}

	private final native void get(long ptr, byte buffer[], int offset, int bufferOffset, int length);

	private final native void put(long ptr, byte buffer[], int offset, int bufferOffset, int length);

	@Override
	public final int getCapacity() {
		return size;
	}

	@Override
	public final long getPeerAddress() {
		return address;
	}

	@Override
	public final long getBaseAddress() {
		return address;
	}

	@Override
	public void writeBytesChecked(byte[] buffer, int offset, int bufferOffset, int length) {

		// Same checks and copy as writeBytes.
		if (address == 0 | buffer == null | offset < 0 | (offset + length) > buffer.length | bufferOffset < 0 | (bufferOffset + length) > size) {

			throw new RuntimeException();

		} else {

			put(address, buffer, offset, bufferOffset, length);
		}
	}
}
