/**
 * Parses a Vorbis-style codebook from VorbisStream when constructed: dimensions, entry count,
 * per-entry codeword lengths and an optional vector lookup table. The lengths feed buildTree,
 * which gives each entry a prefix code and packs the codes into the flattened tree array that
 * decodeEntry walks one bit at a time. When the lookup type is nonzero, the constructor also
 * expands the quantized lookupValues into intValue, one float vector per entry. decodeVector,
 * readVector and nextVector return the row picked by the decoded entry. All reads share
 * VorbisStream's position, so the order of the reads must match the stream layout.
 */
public class Codebook {

    int entryCount;
    
    /**
     * Dequantized vectors, one row of dimensions floats per entry; left null when the lookup type
     * is 0.
     */
    float[][] intValue;
    
    /**
     * Bit length per entry: 1 to 32 for used entries, 0 for entries left out of a sparse codebook;
     * buildTree gives zero-length entries no code.
     */
    int[] codewordLengths;
    
	int[] lookupValues;
	
	int dimensions;
	
    /* Flattened decode tree: negative slots are leaves holding ~entry. */
    int[] tree;
	
    /**
     * Starts one above the floating-point root and steps down while IntMath.pow of the estimate
     * exceeds value, which corrects rounding in Math.pow; with an integer power, value 100 and
     * root 2 start at 11 and stop at 10.
     */
    static int lookup1Values(int value, int root) {
		int result
        = (int) (Math.pow(value, 1.0 / (double) root)) + 1;
		while (IntMath.pow(result, root, (short) 29050) > value)
		    result--;
		return result;
    }
    
    /**
     * Same downward search as lookup1Values; only the constant passed to IntMath.pow differs.
     */
    static int integerRoot(int value, int root) {
		int result
        = (int) (Math.pow(value, 1.0 / (double) root)) + 1;
		while (IntMath.pow(result, root, (short) 16661) > value)
		    result--;
		return result;
    }
    
    static int floorRoot(int value, int root) {
		int result
        = (int) (Math.pow(value, 1.0 / (double) root)) + 1;
		while (IntMath.pow(result, root, (short) 7129) > value)
		    result--;
		return result;
    }
	
    Codebook() {
		// These 24 bits are read and discarded, only to move the stream forward.
		VorbisStream.readBits(24);
		dimensions = VorbisStream.readBits(16);
		entryCount = VorbisStream.readBits(24);
		codewordLengths = new int[entryCount];
		// Ordered mode stores lengths as runs of increasing length; otherwise each entry carries
		// its own 5-bit length.
		boolean ordered = VorbisStream.readBit() != 0;
		if (ordered) {
		    int i = 0;
		    int length = VorbisStream.readBits(5) + 1;
		    while (i < entryCount) {
			// Each run count is read with a width from SystemInfoReporter.floorLog2 of the entries
			// not yet assigned.
			int run = (VorbisStream.readBits
				     (SystemInfoReporter.floorLog2(entryCount - i,
								   618396345)));
			// Rejects a run that would overrun the array, and any nonzero run past length 32,
			// because codes live in 32-bit ints and nextCode has slots only up to 32; a zero run
			// just increases length.
			if (run < 0 || run > entryCount - i
			    || (run > 0 && length > 32))
			    throw new IllegalStateException();
			for (int j = 0; j < run; j++)
			    codewordLengths[i++] = length;
			length++;
		    }
		} else {
		    boolean sparse = VorbisStream.readBit() != 0;
		    for (int i = 0; i < entryCount; i++) {
			// In sparse mode a flag bit per entry says whether it is used; unused entries get
			// length 0.
			if (!sparse || VorbisStream.readBit() != 0)
			    codewordLengths[i] = VorbisStream.readBits(5) + 1;
			else
			    codewordLengths[i] = 0;
		    }
		}
		buildTree();
		// Lookup type: 0 reads no table, 1 shares one set of values across dimensions, and any
		// other value stores one value per entry and dimension.
		int i = VorbisStream.readBits(4);
		if (i > 0) {
		    float minimum = (VorbisStream.decodeVorbisFloat
			       (VorbisStream.readBits(32)));
		    float delta = (VorbisStream.decodeVorbisFloat
				   (VorbisStream.readBits(32)));
		    int valueBits = VorbisStream.readBits(4) + 1;
		    boolean sequence = VorbisStream.readBit() != 0;
		    int lookupCount;
		    if (i == 1)
			lookupCount = lookup1Values(entryCount, dimensions);
		    else {
			// Forms the product in long so an overflowing count throws instead of wrapping to a
			// wrong array size.
			long product = (long) entryCount * (long) dimensions;
			if (product > Integer.MAX_VALUE)
			    throw new IllegalStateException();
			lookupCount = (int) product;
		    }
		    lookupValues = new int[lookupCount];
		    for (int k = 0; k < lookupCount; k++)
			lookupValues[k] = VorbisStream.readBits(valueBits);
		    intValue = new float[entryCount][dimensions];
		    if (i == 1) {
			for (int entry = 0; entry < entryCount; entry++) {
			    float last = 0.0F;
			    int divisor = 1;
			    for (int dim = 0; dim < dimensions; dim++) {
				// Reads entry as a base-lookupCount number, one digit per dimension, least
				// significant first: with lookupCount 3, entry 5 uses offset 2 for dimension 0 and
				// offset 1 for dimension 1.
				int offset = entry / divisor % lookupCount;
				float value
				    = (float) lookupValues[offset] * delta + minimum + last;
				intValue[entry][dim] = value;
				// With the sequence flag, each component adds the previous one, so values build up
				// across an entry's dimensions; last starts again at 0 for each entry.
				if (sequence)
				    last = value;
				divisor *= lookupCount;
			    }
			}
		    } else {
			for (int entry = 0; entry < entryCount; entry++) {
			    float last = 0.0F;
			    // Each entry owns a contiguous block: entry 2 with 3 dimensions reads offsets 6, 7
			    // and 8.
			    int offset = entry * dimensions;
			    for (int dim = 0; dim < dimensions; dim++) {
				float value
				    = (float) lookupValues[offset] * delta + minimum + last;
				intValue[entry][dim] = value;
				if (sequence)
				    last = value;
				offset++;
			    }
			}
		    }
		}
    }
    
    /**
     * Gives each entry, in order, the lowest free code of its length, then inserts it into tree.
     * Lengths 1, 2, 2 get codes 0, 10 and 11, which gives tree[0]=2, tree[1]=~0, tree[2]=4,
     * tree[3]=~1, tree[4]=~2.
     */
    void buildTree() {
		int[] codes = new int[entryCount];
		// nextCode[n] is the next free n-bit code, left-aligned in 32 bits; index 0 acts as the
		// parent of length 1.
		int[] nextCode = new int[33];
		for (int i = 0; i < entryCount; i++) {
		    int length = codewordLengths[i];
		    if (length != 0) {
			// The lowest bit of an n-bit left-aligned code, so code | bit is its sibling.
			int bit = 1 << 32 - length;
			int code = nextCode[length];
			codes[i] = code;
			int next;
			// A code ending in 0 leaves its sibling free; shorter lengths whose next code was this
			// same prefix move on to their sibling, or to their parent's next code if they were
			// already on the 1 side.
			if ((code & bit) == 0) {
			    next = code | bit;
			    for (int j = length - 1; j >= 1; j--) {
				int prev = nextCode[j];
				if (prev != code)
				    break;
				int prevBit = 1 << 32 - j;
				if (((prev) & prevBit) != 0) {
				    nextCode[j] = nextCode[j - 1];
				    break;
				}
				nextCode[j] = prev | prevBit;
			    }
			} else
			    next = nextCode[length - 1];
			nextCode[length] = next;
			// Longer lengths that started at the prefix just used now start at next instead.
			for (int j = length + 1; j <= 32; j++) {
			    int other = nextCode[j];
			    if (other == code)
				nextCode[j] = next;
			}
		    }
		}
		// Slot 0 is the root; a 0 bit steps to node + 1 and a 1 bit follows the index stored in
		// the slot, where 0 means not yet linked, since the root is never a child.
		tree = new int[8];
		int nextFree = 0;
		for (int entry = 0; entry < entryCount; entry++) {
		    int length = codewordLengths[entry];
		    if (length != 0) {
			int code = codes[entry];
			int node = 0;
			for (int depth = 0; depth < length; depth++) {
			    int mask = -2147483648 >>> depth;
			    if ((code & mask) != 0) {
				if (tree[node] == 0)
				    tree[node] = nextFree;
				node = tree[node];
			    } else
				node++;
			    // Doubles the array when the walk reaches past its end, copying the existing slots
			    // so their links stay valid.
			    if (node >= tree.length) {
				int[] grown = new int[tree.length * 2];
				for (int k = 0; k < tree.length; k++)
				    grown[k] = tree[k];
				tree = grown;
			    }
			    mask >>>= 1;
			}
			tree[node] = ~entry;
			// nextFree moves past the deepest slot used, so the next 1-branch gets fresh space.
			if (node >= nextFree)
			    nextFree = node + 1;
		    }
		}
    }
    
    /**
     * Runs the same code assignment and tree construction as buildTree and replaces tree.
     */
    void buildLookupTree() {
		int[] codes = new int[entryCount];
		int[] nextCode = new int[33];
		for (int i = 0; i < entryCount; i++) {
		    int length = codewordLengths[i];
		    if (length != 0) {
			int bit = 1 << 32 - length;
			int code = nextCode[length];
			codes[i] = code;
			int next;
			if ((code & bit) == 0) {
			    next = code | bit;
			    for (int j = length - 1; j >= 1; j--) {
				int prev = nextCode[j];
				if (prev != code)
				    break;
				int prevBit = 1 << 32 - j;
				if (((prev) & prevBit) != 0) {
				    nextCode[j] = nextCode[j - 1];
				    break;
				}
				nextCode[j] = prev | prevBit;
			    }
			} else
			    next = nextCode[length - 1];
			nextCode[length] = next;
			for (int j = length + 1; j <= 32; j++) {
			    int other = nextCode[j];
			    if (other == code)
				nextCode[j] = next;
			}
		    }
		}
		tree = new int[8];
		int nextFree = 0;
		for (int entry = 0; entry < entryCount; entry++) {
		    int length = codewordLengths[entry];
		    if (length != 0) {
			int code = codes[entry];
			int node = 0;
			for (int depth = 0; depth < length; depth++) {
			    int mask = -2147483648 >>> depth;
			    if ((code & mask) != 0) {
				if (tree[node] == 0)
				    tree[node] = nextFree;
				node = tree[node];
			    } else
				node++;
			    if (node >= tree.length) {
				int[] grown = new int[tree.length * 2];
				for (int k = 0; k < tree.length; k++)
				    grown[k] = tree[k];
				tree = grown;
			    }
			    mask >>>= 1;
			}
			tree[node] = ~entry;
			if (node >= nextFree)
			    nextFree = node + 1;
		    }
		}
    }
    
    /**
     * Returns the stored row itself, not a copy, so changes by the caller show up in intValue.
     */
    float[] decodeVector() {
		int i = decodeEntry();
		return intValue[i];
    }
    
    /* Walks the tree one bit at a time until a leaf is reached. */
    int decodeEntry() {
		int i = 0;
		// Each step consumes one bit from VorbisStream, so a code of length n reads exactly n
		// bits.
		for (/**/; tree[i] >= 0; i = ((VorbisStream.readBit() != 0)
					      ? tree[i] : i + 1)) {
		}
		return ~tree[i];
	}
	
    /**
     * Walks the tree the same way as decodeEntry.
     */
    int readEntry() {
		int i = 0;
		for (/**/; tree[i] >= 0; i = ((VorbisStream.readBit() != 0)
					      ? tree[i] : i + 1)) {
		}
		return ~tree[i];
    }
    
    /**
     * Rebuilds tree from codewordLengths, in the same steps as buildTree.
     */
    void rebuildTree() {
		int[] codes = new int[entryCount];
		int[] nextCode = new int[33];
		for (int i = 0; i < entryCount; i++) {
		    int length = codewordLengths[i];
		    if (length != 0) {
			int bit = 1 << 32 - length;
			int code = nextCode[length];
			codes[i] = code;
			int next;
			if ((code & bit) == 0) {
			    next = code | bit;
			    for (int j = length - 1; j >= 1; j--) {
				int prev = nextCode[j];
				if (prev != code)
				    break;
				int prevBit = 1 << 32 - j;
				if (((prev) & prevBit) != 0) {
				    nextCode[j] = nextCode[j - 1];
				    break;
				}
				nextCode[j] = prev | prevBit;
			    }
			} else
			    next = nextCode[length - 1];
			nextCode[length] = next;
			for (int j = length + 1; j <= 32; j++) {
			    int other = nextCode[j];
			    if (other == code)
				nextCode[j] = next;
			}
		    }
		}
		tree = new int[8];
		int nextFree = 0;
		for (int entry = 0; entry < entryCount; entry++) {
		    int length = codewordLengths[entry];
		    if (length != 0) {
			int code = codes[entry];
			int node = 0;
			for (int depth = 0; depth < length; depth++) {
			    int mask = -2147483648 >>> depth;
			    if ((code & mask) != 0) {
				if (tree[node] == 0)
				    tree[node] = nextFree;
				node = tree[node];
			    } else
				node++;
			    if (node >= tree.length) {
				int[] grown = new int[tree.length * 2];
				for (int k = 0; k < tree.length; k++)
				    grown[k] = tree[k];
				tree = grown;
			    }
			    mask >>>= 1;
			}
			tree[node] = ~entry;
			if (node >= nextFree)
			    nextFree = node + 1;
		    }
		}
    }
    
    /**
     * Same code assignment and tree construction as buildTree.
     */
    void assignCodewords() {
		int[] codes = new int[entryCount];
		int[] nextCode = new int[33];
		for (int i = 0; i < entryCount; i++) {
		    int length = codewordLengths[i];
		    if (length != 0) {
			int bit = 1 << 32 - length;
			int code = nextCode[length];
			codes[i] = code;
			int next;
			if ((code & bit) == 0) {
			    next = code | bit;
			    for (int j = length - 1; j >= 1; j--) {
				int prev = nextCode[j];
				if (prev != code)
				    break;
				int prevBit = 1 << 32 - j;
				if (((prev) & prevBit) != 0) {
				    nextCode[j] = nextCode[j - 1];
				    break;
				}
				nextCode[j] = prev | prevBit;
			    }
			} else
			    next = nextCode[length - 1];
			nextCode[length] = next;
			for (int j = length + 1; j <= 32; j++) {
			    int other = nextCode[j];
			    if (other == code)
				nextCode[j] = next;
			}
		    }
		}
		tree = new int[8];
		int nextFree = 0;
		for (int entry = 0; entry < entryCount; entry++) {
		    int length = codewordLengths[entry];
		    if (length != 0) {
			int code = codes[entry];
			int node = 0;
			for (int depth = 0; depth < length; depth++) {
			    int mask = -2147483648 >>> depth;
			    if ((code & mask) != 0) {
				if (tree[node] == 0)
				    tree[node] = nextFree;
				node = tree[node];
			    } else
				node++;
			    if (node >= tree.length) {
				int[] grown = new int[tree.length * 2];
				for (int k = 0; k < tree.length; k++)
				    grown[k] = tree[k];
				tree = grown;
			    }
			    mask >>>= 1;
			}
			tree[node] = ~entry;
			if (node >= nextFree)
			    nextFree = node + 1;
		    }
		}
    }
    
    /**
     * Same as decodeVector.
     */
    float[] readVector() {
		int i = decodeEntry();
		return intValue[i];
    }
    
    /**
     * Same as decodeVector.
     */
    float[] nextVector() {
		int i = decodeEntry();
		return intValue[i];
    }
}
