/*
 * Parses a byte array into parallel per-entry arrays whose size comes from a leading count, and
 * also holds two static helpers. One helper copies a file into a byte array. The other reads two
 * ints from a script's int stack and writes back one char from a loaded char array. The
 * constructor reads each field for all entries before it reads the next field, so the bytes are
 * laid out field by field, not entry by entry.
 */
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class EnumDefinitionCache extends Node {
	int[] keys;
	int entryCount;
	public static final int VALUE_TYPE_2 = 2;
	public static final int VALUE_TYPE_3 = 3;
	public static final int VALUE_TYPE_5 = 5;
	static final int VALUE_TYPE_6 = 6;
	public static final int VALUE_TYPE_10 = 10;
	public static final int VALUE_TYPE_8 = 8;
	public static final int VALUE_TYPE_1 = 1;
	public static final int VALUE_TYPE_0 = 0;
	int index;
	int[] valueTypes;
	public static final int VALUE_TYPE_9 = 9;
	int[][] entryValues;
	public static final int VALUE_TYPE_7 = 7;
	boolean[] flags;

	/**
	 * Fields are read in a fixed order: the count, one type byte per entry, one flag byte per
	 * entry, one unsigned short key per entry, one smart length per entry, and then every entry's
	 * smart values in turn. Reordering any loop would misread every later field.
	 */
	EnumDefinitionCache(int index, byte[] data) {
		this.index = index * -381669905;
		RS2Buffer buffer = new RS2Buffer(data);
		entryCount = buffer.readUnsignedShort(-937710807) * 161196039;
		valueTypes = new int[-255375945 * entryCount];
		entryValues = new int[-255375945 * entryCount][];
		flags = new boolean[entryCount * -255375945];
		keys = new int[entryCount * -255375945];
		int i = 0;
		while (i < entryCount * -255375945) {
			valueTypes[i] = buffer.readUnsignedByte(-700559597);
			// A type read as 6 is stored as 2, so later code sees those two types as the same.
			if (valueTypes[i] == 6) {
				valueTypes[i] = 2;
			}
			i++;
		}
		int x = 0;
		while (x < entryCount * -255375945) {
			// Only a byte of exactly 1 sets the flag; 0 and every other value read as false.
			flags[x] = buffer.readUnsignedByte(-700559597) == 1;
			x++;
		}
		int k = 0;
		while (k < -255375945 * entryCount) {
			keys[k] = buffer.readUnsignedShort(-937710807);
			k++;
		}
		int v = 0;
		while (v < entryCount * -255375945) {
			// All lengths are read before any values, so each inner array exists before the nested
			// loop fills it. A length of 0 gives an empty array and reads no values for that
			// entry.
			entryValues[v] = new int[buffer.readSmart(215875315)];
			v++;
		}
		int z = 0;
		while (z < entryCount * -255375945) {
			int v2 = 0;
			while (v2 < entryValues[z].length) {
				entryValues[z][v2] = buffer.readSmart(611002493);
				v2++;
			}
			z++;
		}

	}

	/**
	 * Reads up to length bytes of the file into the start of dst. A file shorter than length ends
	 * the read early without an error, and bytes of dst past what was read are left as they were.
	 * The stream is closed in finally on success, on an early end and on any other exception.
	 */
	static void readFully(File file, byte[] dst, int length, byte unused) throws IOException {
		DataInputStream dis = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
		try {
			dis.readFully(dst, 0, length);
		} catch (EOFException eof) {
			// a shorter file is read as far as it goes
		} finally {
			dis.close();
		}
	}

	/**
	 * Reads a definition id and a char index from the int stack, then looks up that id's char
	 * array through the loader. The char at that index is written back onto the stack as an int,
	 * and an index outside the array throws.
	 */
	static final void pushStringChar(ScriptState state, int unused) {
		state.stackPointer -= 196624946;
		int definitionId = state.intStack[state.stackPointer * -937710807];
		int charIndex = state.intStack[state.stackPointer * -937710807 + 1];
		state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = Loaders.charArrayLoader.get(definitionId, (short) -26860).chars[charIndex];
	}
}
