/*
 * Contract for a fixed-length writable memory region that callers fill by copying byte ranges in
 * by offset.
 */
package belrebex.memory;

public interface Buffer {
	int getLength();

	long getAddress();

	void writeBytes(byte[] buffer, int offset, int bufferOffset, int length);

	int getCapacity();

	long getPeerAddress();

	long getBaseAddress();

	void writeBytesChecked(byte[] buffer, int offset, int bufferOffset, int length);
}
