/**
 * Holds one int and one string read from an RS2Buffer and hands them to an EnumDefinition through
 * setStringParam. All four read methods make the same calls in the same order: an int, then a
 * string. Both apply methods then pass the int, multiplied by a constant, as the first argument
 * along with the string. A static helper marks client.dirtyRegions entries as dirty.
 */
public class CounterStringValue extends DefinitionValue {
	ScriptSection section;
	int counter;
	String stringValue;

	@Override
	void readValuesLegacy(RS2Buffer buf) {
		counter = buf.readInt_(-2142838815) * 1682953209;
		stringValue = buf.readString((byte) 41);
	}

	@Override
	void readValues(RS2Buffer buf, int version) {
		counter = buf.readInt_(-26836824) * 1682953209;
		stringValue = buf.readString((byte) 43);
	}

	CounterStringValue(ScriptSection section) {
		this.section = section;
	}

	@Override
	void applyToSlot(EnumDefinition definition, int slot) {
		definition.setStringParam(counter * -601326007, stringValue, -147575570);
	}

	@Override
	void readValuesV2(RS2Buffer buf) {
		counter = buf.readInt_(1470885806) * 1682953209;
		stringValue = buf.readString((byte) 22);
	}

	@Override
	void readValuesV3(RS2Buffer buf) {
		counter = buf.readInt_(-1288664729) * 1682953209;
		stringValue = buf.readString((byte) -21);
	}

	@Override
	void applyTo(EnumDefinition definition) {
		definition.setStringParam(counter * -601326007, stringValue, 228729833);
	}

	public static void resetFlagArray(int unused) {
		// Sets entries 0 through 110, so dirtyRegions must hold at least 111 elements or the loop
		// throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < 111; i++) {
			client.dirtyRegions[i] = true;
		}
	}
}
