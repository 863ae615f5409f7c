/**
 * Reads an int followed by a long from an RS2Buffer and passes both to
 * EnumDefinition.setLongParam, each multiplied by its own constant. All four read methods make the
 * same two calls in the same order. applyTo and applyToSlot make the identical call, so slot has
 * no effect on the result.
 */
public class IntLongValue extends DefinitionValue {
	ScriptSection section;
	long longValue;
	int intValue;
	public static int sharedCounter;

	@Override
	void applyTo(EnumDefinition definition) {
		definition.setLongParam(-945449123 * intValue, 4309191874537618869L * longValue);
	}

	@Override
	void readValuesV2(RS2Buffer buf) {
		intValue = buf.readInt_(1384964951) * -827296523;
		// The long multiplication is done in 64-bit arithmetic and wraps on overflow without any
		// error.
		longValue = buf.readLong((byte) 97) * 4079043992172906653L;
	}

	@Override
	void applyToSlot(EnumDefinition definition, int slot) {
		definition.setLongParam(-945449123 * intValue, 4309191874537618869L * longValue);
	}

	@Override
	void readValuesLegacy(RS2Buffer buf) {
		intValue = buf.readInt_(-625914758) * -827296523;
		longValue = buf.readLong((byte) 112) * 4079043992172906653L;
	}

	@Override
	void readValues(RS2Buffer buf, int version) {
		intValue = buf.readInt_(-753859663) * -827296523;
		longValue = buf.readLong((byte) 7) * 4079043992172906653L;
	}

	@Override
	void readValuesV3(RS2Buffer buf) {
		intValue = buf.readInt_(1275037516) * -827296523;
		longValue = buf.readLong((byte) 65) * 4079043992172906653L;
	}

	IntLongValue(ScriptSection section) {
		this.section = section;
	}
}
