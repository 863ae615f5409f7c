/**
 * Reads a header from VorbisStream in strict bit order, so every skipped field must still be
 * consumed; each of entryCount entries yields one class byte and one subclass byte.
 */
public class HeaderReader {
	int entryCount;

	int selectorValue;

	int[] partitionClass;

	int[] partitionSubclass;

	HeaderReader() {
		VorbisStream.readBits(16);
		this.entryCount = VorbisStream.readBit() != 0 ? VorbisStream.readBits(4) + 1 : 1;

		if (VorbisStream.readBit() != 0) {
			VorbisStream.readBits(8);
		}

		VorbisStream.readBits(2);

		// With one entry no selector bits are read and selectorValue stays 0.
		if (this.entryCount > 1) {
			this.selectorValue = VorbisStream.readBits(4);
		}

		this.partitionClass = new int[this.entryCount];
		this.partitionSubclass = new int[this.entryCount];

		for (int i = 0; i < this.entryCount; ++i) {
			VorbisStream.readBits(8);
			this.partitionClass[i] = VorbisStream.readBits(8);
			this.partitionSubclass[i] = VorbisStream.readBits(8);
		}
	}
}
