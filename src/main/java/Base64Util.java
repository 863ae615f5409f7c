/**
 * Static helpers: two routines that read from or write to a ScriptState's stacks, a Base64 decoder
 * that sizes its output before handing the decode to another method, and an accessor for a shared
 * buffer. The mask-table fields share array instances, so a write through one name shows through
 * the others.
 */
public class Base64Util {

	public static int[] BIT_MASKS_LARGE = {0x7FF, 0x3FFF, 0xFFFF};
	public static int[] BIT_MASKS_SMALL = {0x3, 0x7, 0xF};
	// The spawn-pool ring mask and the most live particles, each by detail level.
	public static int[] bitMasks = BIT_MASKS_SMALL;
	// The spawn pools kept per detail level, one less than the pool array's size (the ring mask).
	public static int[] poolSizes = BIT_MASKS_SMALL;
	/**
	 * Same array object as BIT_MASKS_LARGE, just as bitMasks and poolSizes both alias
	 * BIT_MASKS_SMALL; none of them is a copy.
	 */
	public static int[] particleLimits = BIT_MASKS_LARGE;

	public static final int SHIFT_TWO = 2;
	public static final int SHIFT_EIGHT = 8;
	public static final int SHIFT_SIXTEEN = 16;
	public static final int MASK_10BIT = 0x3FF;
	public static final int MASK_13BIT = 0x1FFF;

	public static final int MODE_ONE = 0;
	public static final int MODE_TWO = 1;
	public static final int MODE_THREE = 2;

	public static final int FLAG_NONE = 0;
	public static final int SIZE_LIMIT_16 = 16;
	public static final int SIZE_LIMIT_32 = 32;
	public static final int SIZE_LIMIT_64 = 64;

	/**
	 * Always throws Error, so no instance is ever built.
	 */
	Base64Util() throws Throwable {
		throw new Error();
	}

	static void doNothing(int unused) {
	}

	static final void runScriptSetPosition(ScriptState state, int unused) {
		// Moves the stack pointer back, then reads four consecutive int slots from the new top as
		// tile, height, speed and acceleration.
		state.stackPointer -= 393249892;
		int packedTile = state.intStack[state.stackPointer * -937710807];
		int height = state.intStack[-937710807 * state.stackPointer + 1];
		int speed = state.intStack[2 + -937710807 * state.stackPointer];
		int acceleration = state.intStack[state.stackPointer * -937710807 + 3];
		TileCoord base = client.activeRegion.getOffset(285033849);
		// Bits 14 to 27 hold X and the low 14 bits hold Y (the shift binds before &), and each is
		// made local by subtracting the active region's base; e.g. (100<<14)|200 gives 100 and 200
		// before that subtraction.
		int localX = (packedTile >> 14 & 16383) - base.localX * -843659437;
		int localY = (packedTile & 16383) - -1518942839 * base.localY;
		CollisionUtil2.setCameraFocus(localX, localY, height << 2, speed, acceleration, (byte) 9);
	}

	static final void runScriptGetValue(ScriptState state, int unused) {
		CacheEntry entry = (CacheEntry) state.script.operands[state.versionKey * 1651565071];
		ValueProvider resolver;
		// The flag at the same operand index as the entry selects the map: 0 picks stateMap and
		// any other value picks componentMap, both keyed by valueType.
		if (state.intOperands[state.versionKey * 1651565071] == 0) {
			resolver = (ValueProvider) state.stateMap.get(entry.valueType);
		} else {
			resolver = (ValueProvider) state.componentMap.get(entry.valueType);
		}
		ArrayType type = entry.typeInfo.getArrayType(1063185533);
		if (type == ArrayType.INT) {
			state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = resolver.lookupInt(entry, 953495649);
		} else if (ArrayType.LONG == type) {
			state.longStack[(state.callDepth -= 1693677645) * 993230715 - 1] = resolver.lookupLong(entry, 532777077);
		} else {
			// Only INT, LONG and STRING are handled; any other type throws RuntimeException.
			if (ArrayType.STRING != type) {
				throw new RuntimeException();
			}
			try {
				String value = (String) resolver.lookupObject(entry, 1422893184);
				if (value == null) {
					// A null lookup result is pushed as the text "null".
					value = "null";
				}
				state.objectStack[(state.objectStackSize -= 46848683) * 639741949 - 1] = value;
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * Decodes a Base64 string into bytes, sizing the output by whether the
	 * last two characters of the padded block are valid Base64 digits.
	 *
	 * @param string The string to decode.
	 */
	public static byte[] decodeBase64(String string, byte unused) {
		int stringLength = string.length();
		if (stringLength == 0) {
			return new byte[0];
		}

		// Rounds up to a multiple of 4 and assumes three bytes per group; length 7 gives 8 and an
		// estimate of 6.
		int paddedLength = (stringLength + 3) & ~(4 - 1);
		int sizeEstimate = (paddedLength / 4) * 3;

		// A missing or non-digit (-1) char at padded-2 drops two bytes; otherwise a missing or
		// non-digit char at padded-1 drops one. Length 7: index 6 exists but index 7 does not, so
		// the estimate becomes 5.
		if (paddedLength - 2 < stringLength && ScriptHelpers2.charToIndex(string.charAt(paddedLength - 2), 803984978) != -1) {

			if (paddedLength - 1 < stringLength && ScriptHelpers2.charToIndex(string.charAt(paddedLength - 1), 803984978) != -1)
				;
			else
				sizeEstimate--;
		} else
			sizeEstimate -= 2;

		byte[] output = new byte[sizeEstimate];
		SystemValueType.decodeBase64(string, output, 0, (byte) 103);

		return output;
	}

	/**
	 * Every caller gets the same static instance.
	 */
	public static SharedBuffer getSharedBuffer(int unused) {
		return PrimaryMenuSlot.sharedBuffer;
	}

}
