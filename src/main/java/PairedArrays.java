/**
 * The objects on one world map tile of the base level when there are two or more (MapScene):
 * parallel arrays of object ids and their shape bytes. A tile with a single object stores a bare
 * Integer instead.
 */
public class PairedArrays extends Node {
	byte[] byteValues;
	int[] intValues;

	PairedArrays(int[] ints, byte[] bytes) {
		// The arrays themselves are kept, not copied, so later changes by the caller show here.
		intValues = ints;
		byteValues = bytes;
	}
}
