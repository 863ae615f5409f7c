/**
 * Holds a base id and a list of key/value pairs, filled from an RS2Buffer by the opcode loops.
 * Opcode 2 sets baseId from an unsigned short, opcode 4 reads a count byte and then that many
 * pairs of unsigned shorts, and other nonzero opcodes change nothing. The static helpers pass two
 * popped script ints to ServiceRegistry.handler and map a byte to a char.
 */
public class PairListConfig extends LinkableNode implements ConfigDefinition {

	public int[] entryValues;

	public int[] entryKeys;

	public int baseId = 0;

	public int entryCount = 0;

	public static ResourceEntry activeEntry;

	void decodeOpcode(RS2Buffer rs2in, int opcode, byte b) {
		if (2 == opcode) {
			baseId = 370325939 * rs2in.readUnsignedShort(-937710807);
		} else if (opcode == 4) {
			entryCount = rs2in.readUnsignedByte(-700559597) * 979586475;
			entryKeys = new int[entryCount * -373996285];
			entryValues = new int[entryCount * -373996285];
			// Pairs are read interleaved, key then value, so a count of 2 reads k0 v0 k1 v1; a
			// count of 0 leaves both arrays empty.
			for (int i = 0; i < entryCount * -373996285; i++) {
				entryKeys[i] = rs2in.readUnsignedShort(-937710807);
				entryValues[i] = rs2in.readUnsignedShort(-937710807);
			}
		}
	}

	void decodeOpcodeNoFlag(RS2Buffer data, int opcode) {
		if (2 == opcode) {
			baseId = 370325939 * data.readUnsignedShort(-937710807);
		} else if (opcode == 4) {
			entryCount = data.readUnsignedByte(-700559597) * 979586475;
			entryKeys = new int[entryCount * -373996285];
			entryValues = new int[entryCount * -373996285];
			for (int i = 0; i < entryCount * -373996285; i++) {
				entryKeys[i] = data.readUnsignedShort(-937710807);
				entryValues[i] = data.readUnsignedShort(-937710807);
			}
		}
	}

	// Decodes opcodes until the 0 terminator is read
	void readOpcodes(RS2Buffer data) {
		for (;;) {
			int opcode = data.readUnsignedByte(-700559597);
			if (opcode == 0)
				break;
			decodeOpcode(data, opcode, (byte) 33);
		}
	}

	void readOpcodesAlt(RS2Buffer in) {
		for (;;) {
			int opcode = in.readUnsignedByte(-700559597);
			if (opcode == 0)
				break;
			decodeOpcode(in, opcode, (byte) 45);
		}
	}

	void readOpcodesLoop(RS2Buffer in, byte b) {
		for (;;) {
			int opcode = in.readUnsignedByte(-700559597);
			if (opcode == 0)
				break;
			decodeOpcode(in, opcode, (byte) 16);
		}
	}

	static final void forwardPairToHandler(ScriptState gameScript, short i) {
		gameScript.stackPointer -= 196624946;
		int arg1 = gameScript.intStack[-937710807 * gameScript.stackPointer];
		int arg2 = gameScript.intStack[1 + gameScript.stackPointer * -937710807];
		// With no handler registered, the two values are popped and dropped.
		if (ServiceRegistry.handler != null)
			ServiceRegistry.handler.handle(arg1, arg2, 1229048382);
	}

	public static char toCp1252Char(byte b, int check) {
		// Zero throws with its hex text. Bytes 128 to 159 are looked up at value minus 128, with
		// an empty entry becoming '?'. Any other byte keeps its code point, so 0x41 gives 'A'.
		int value = b & 0xff;
		if (value == 0)
			throw new IllegalArgumentException(Integer.toString(value, 16));
		if (value >= 128 && value < 160) {
			char c = Cp1252Table.charTable[value - 128];
			if (c == 0)
				c = '?';
			value = c;
		}
		return (char) value;
	}

}
