public class PairedArrays extends Node {
	byte[] byteValues;
	int[] intValues;

	PairedArrays(int[] ints, byte[] bytes) {
		// The arrays themselves are kept, not copied, so later changes by the caller show here.
		intValues = ints;
		byteValues = bytes;
	}
}
