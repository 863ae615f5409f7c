public class HeaderReader {
	int entryCount;

	int selectorValue;

	int[] partitionClass;

	int[] partitionSubclass;

	/**
	 * Fields are read in fixed stream order. The discarded reads must stay, or every later field
	 * is misaligned.
	 */
	HeaderReader() {
		BitBuffer.readBits(16);
		this.entryCount = BitBuffer.readBit() != 0 ? BitBuffer.readBits(4) + 1 : 1;

		if (BitBuffer.readBit() != 0) {
			BitBuffer.readBits(8);
		}

		BitBuffer.readBits(2);

		// selectorValue is read only for more than one entry and otherwise stays 0. entryCount
		// ranges 1 to 16.
		if (this.entryCount > 1) {
			this.selectorValue = BitBuffer.readBits(4);
		}

		this.partitionClass = new int[this.entryCount];
		this.partitionSubclass = new int[this.entryCount];

		for (int i = 0; i < this.entryCount; ++i) {
			BitBuffer.readBits(8);
			this.partitionClass[i] = BitBuffer.readBits(8);
			this.partitionSubclass[i] = BitBuffer.readBits(8);
		}
	}
}
