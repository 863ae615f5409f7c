/**
 * Decodes a definition record from a cache file as a stream of opcode-tagged fields, and also
 * holds script handlers that pop arguments from a ScriptState's int stack and push results back.
 * The constructor fetches the file bytes, parses them with readOpcodesWithFlag, and throws if the
 * record had no opcode 1 list. The script handlers share only the ScriptState they are given. Each
 * moves stackPointer by a fixed step per item, lowering it before reading a popped slot and
 * raising it before writing a pushed one.
 */
public class DefinitionDecoder {

	public static final int FLAG_NONE = 0x0;
	static final int FLAG_ALT = 0x2;
	public static final int FLAG_FIRST = 0x1;

	/**
	 * Set by opcode 1 and null until that opcode is read, which is what the constructor checks.
	 */
	public int[] opcode1Values;
	/**
	 * Keeps this initial value unless opcode 3 appears, which replaces it with its byte times a
	 * constant; opcode4Value behaves the same way for opcode 4.
	 */
	public int opcode3Value = 1392303897;
	public int opcode4Value = 1112771817;
	public int[] opcode5Values;
	public int[] opcode6Values;

	/**
	 * Reads opcodes until a zero byte. Opcodes 1, 5 and 6 read a count byte and then that many
	 * bytes into a new array, replacing any earlier array. Opcodes 3 and 4 read one byte each. Any
	 * other opcode is passed over without reading further bytes.
	 */
	void readOpcodes(RS2Buffer buffer) {
		for (;;) {
			int opcode = buffer.readUnsignedByte(-700559597);
			if (opcode == 0) {
				break;
			}
			if (opcode == 1) {
				int count;
				count = buffer.readUnsignedByte(-700559597);
				opcode1Values = new int[count];
				for (int i = 0; i < opcode1Values.length; i++) {
					opcode1Values[i] = buffer.readUnsignedByte(-700559597);
					if (opcode1Values[i] != 0 && 2 == opcode1Values[i]) {
					}
				}
			} else if (opcode == 3) {
				opcode3Value = buffer.readUnsignedByte(-700559597) * -1392303897;
			} else if (opcode == 4) {
				opcode4Value = buffer.readUnsignedByte(-700559597) * -1112771817;
			} else if (opcode == 5) {
				opcode5Values = new int[buffer.readUnsignedByte(-700559597)];
				for (int i = 0; i < opcode5Values.length; i++) {
					opcode5Values[i] = buffer.readUnsignedByte(-700559597);
				}
			} else if (opcode == 6) {
				opcode6Values = new int[buffer.readUnsignedByte(-700559597)];
				for (int i = 0; i < opcode6Values.length; i++) {
					opcode6Values[i] = buffer.readUnsignedByte(-700559597);
				}
			}
		}
	}

	/**
	 * Parses the same opcode layout as readOpcodes, and it is the variant the constructor calls.
	 */
	void readOpcodesWithFlag(RS2Buffer buffer, int flag) {
		for (;;) {
			int opcode = buffer.readUnsignedByte(-700559597);
			if (opcode == 0) {
				break;
			}
			if (opcode == 1) {
				int count;
				count = buffer.readUnsignedByte(-700559597);
				opcode1Values = new int[count];
				for (int i = 0; i < opcode1Values.length; i++) {
					opcode1Values[i] = buffer.readUnsignedByte(-700559597);
					if (opcode1Values[i] != 0 && 2 == opcode1Values[i]) {
					}
				}
			} else if (opcode == 3) {
				opcode3Value = buffer.readUnsignedByte(-700559597) * -1392303897;
			} else if (opcode == 4) {
				opcode4Value = buffer.readUnsignedByte(-700559597) * -1112771817;
			} else if (opcode == 5) {
				opcode5Values = new int[buffer.readUnsignedByte(-700559597)];
				for (int i = 0; i < opcode5Values.length; i++) {
					opcode5Values[i] = buffer.readUnsignedByte(-700559597);
				}
			} else if (opcode == 6) {
				opcode6Values = new int[buffer.readUnsignedByte(-700559597)];
				for (int i = 0; i < opcode6Values.length; i++) {
					opcode6Values[i] = buffer.readUnsignedByte(-700559597);
				}
			}
		}
	}

	/**
	 * Same layout again; a count byte of zero yields an empty array that is not null.
	 */
	void readOpcodesCopy(RS2Buffer buffer) {
		for (;;) {
			int opcode = buffer.readUnsignedByte(-700559597);
			if (opcode == 0) {
				break;
			}
			if (opcode == 1) {
				int count;
				count = buffer.readUnsignedByte(-700559597);
				opcode1Values = new int[count];
				for (int i = 0; i < opcode1Values.length; i++) {
					opcode1Values[i] = buffer.readUnsignedByte(-700559597);
					if (opcode1Values[i] != 0 && 2 == opcode1Values[i]) {
					}
				}
			} else if (opcode == 3) {
				opcode3Value = buffer.readUnsignedByte(-700559597) * -1392303897;
			} else if (opcode == 4) {
				opcode4Value = buffer.readUnsignedByte(-700559597) * -1112771817;
			} else if (opcode == 5) {
				opcode5Values = new int[buffer.readUnsignedByte(-700559597)];
				for (int i = 0; i < opcode5Values.length; i++) {
					opcode5Values[i] = buffer.readUnsignedByte(-700559597);
				}
			} else if (opcode == 6) {
				opcode6Values = new int[buffer.readUnsignedByte(-700559597)];
				for (int i = 0; i < opcode6Values.length; i++) {
					opcode6Values[i] = buffer.readUnsignedByte(-700559597);
				}
			}
		}
	}

	/**
	 * Loads the file picked by definitionType's id and decodes it. It throws when no opcode 1
	 * appeared, but an opcode 1 with count 0 passes because the array is then empty rather than
	 * null.
	 */
	public DefinitionDecoder(CacheIndex cacheIndex) {
		byte[] def = cacheIndex.getFile(-1281620235 * CacheIndexType.definitionType.id, 749605384);
		RS2Buffer buffer = new RS2Buffer(def);
		readOpcodesWithFlag(buffer, 224442820);
		if (opcode1Values == null) {
			throw new RuntimeException("");
		}
	}

	/**
	 * Pops one widget id, and the bits above its low 16 pick the group, so id 0x00050003 uses
	 * widgetGroups[5].
	 */
	static final void runWidgetLookup(ScriptState scriptState, int unused) {
		int widgetId = scriptState.intStack[(scriptState.stackPointer -= 98312473) * -937710807];
		ObjectDefinition widget = ComponentScripts.getWidget(widgetId, 740290400);
		WidgetGroup group = CameraManager.widgetGroups[widgetId >> 16];
		DataAccessor.runStringArgCommand(widget, group, scriptState, -1480116811);
	}

	/**
	 * Pops two ints, the lower slot being minCycles, and pushes one. If either exceeds 700 it
	 * pushes 256. Otherwise the exponent is drawn from [(800 - min)/100, (800 + max)/100), so min
	 * = max = 100 gives 2^7 up to just under 2^9, and adding 0.5 then rounds the pushed value into
	 * 128 to 512.
	 */
	static final void pushRandomExponential(ScriptState scriptState, int unused) {
		// Twice the single-item step, popping both arguments at once.
		scriptState.stackPointer -= 196624946;
		int minCycles = scriptState.intStack[scriptState.stackPointer * -937710807];
		int maxCycles = scriptState.intStack[(scriptState.stackPointer * -937710807) + 1];

		if (minCycles > 700 || maxCycles > 700) {
			scriptState.intStack[(scriptState.stackPointer += 98312473) * -937710807 - 1] = 256;
			return;
		}

		double exponent = (Math.random() * (maxCycles + minCycles) - minCycles + 800.0D) / 100.0D;
		scriptState.intStack[(scriptState.stackPointer += 98312473) * -937710807 - 1] = (int) (Math.pow(2.0D, exponent) + 0.5D);
	}

	/**
	 * Pushes 1 when the intro option reports ready and 0 otherwise, without popping anything.
	 */
	static final void pushIntroStatus(ScriptState scriptState, byte unused) {
		scriptState.intStack[(scriptState.stackPointer += 98312473) * -937710807 - 1] = Settings.preferences.introOption.isReady(2134900825) ? 1 : 0;
	}

	/**
	 * Pops an id and pushes the entry's scaled count, or 0 when no entry exists for that id.
	 */
	static final void pushDefinitionSize(ScriptState scriptState, int unused) {
		int definitionId = scriptState.intStack[(scriptState.stackPointer -= 98312473) * -937710807];
		WorldEntry entry = TextInputHandler.getEntryByIndex(definitionId, (byte) -3);
		int definitionSize = 0;
		if (entry != null) {
			definitionSize = entry.count * -1565504355;
		}
		scriptState.intStack[(scriptState.stackPointer += 98312473) * -937710807 - 1] = definitionSize;
	}
}
