/**
 * Reads an optional long and then a text string from an RS2Buffer and hands them to
 * EnumDefinition.setLongStringParam. All four read methods follow the same steps. When the data
 * carries no long, longValue keeps the constructor's preset, and apply passes that preset on.
 */
public class LongStringValue extends DefinitionValue {
	String stringValue;
	long longValue;
	ScriptSection section;
	public static Context context;

	@Override
	void readValuesLegacy(RS2Buffer buf) {
		// A leading 255 means no long value follows; otherwise rewind and read it.
		if (buf.readUnsignedByte(-700559597) != 255) {
			// Moving position back lets readLong start at the peeked byte, which is the long's
			// first byte; without this the long and the following text would be misaligned.
			buf.position -= 1385214721;
			longValue = buf.readLong((byte) 108) * 3321554485722091367L;
		}
		stringValue = buf.readText(-2076822890);
	}

	@Override
	void readValues(RS2Buffer buf, int version) {
		if (buf.readUnsignedByte(-700559597) != 255) {
			buf.position -= 1385214721;
			longValue = buf.readLong((byte) 49) * 3321554485722091367L;
		}
		stringValue = buf.readText(-1950847360);
	}

	@Override
	void applyToSlot(EnumDefinition definition, int slot) {
		// Both apply methods pass the scaled long, the string and 0, and they differ only in the
		// final byte argument.
		definition.setLongStringParam(longValue * -7919417409311171497L, stringValue, 0, (byte) 48);
	}

	LongStringValue(ScriptSection section) {
		this.section = section;
		// This preset is used when the data has no long. The readers only ever overwrite it, so an
		// instance read twice keeps the earlier long if the second record has none.
		longValue = -3321554485722091367L;
		stringValue = null;
	}

	@Override
	void readValuesV2(RS2Buffer buf) {
		if (buf.readUnsignedByte(-700559597) != 255) {
			buf.position -= 1385214721;
			longValue = buf.readLong((byte) 90) * 3321554485722091367L;
		}
		stringValue = buf.readText(-1919636108);
	}

	@Override
	void readValuesV3(RS2Buffer buf) {
		if (buf.readUnsignedByte(-700559597) != 255) {
			buf.position -= 1385214721;
			longValue = buf.readLong((byte) 54) * 3321554485722091367L;
		}
		stringValue = buf.readText(-1982557114);
	}

	@Override
	void applyTo(EnumDefinition definition) {
		definition.setLongStringParam(longValue * -7919417409311171497L, stringValue, 0, (byte) 26);
	}

	public static final boolean isInactiveState(byte ignored) {
		// Returns false only when the scaled loginState equals 5 and true for every other state.
		if (5 != -126730673 * LoginHandler.loginState)
			return true;
		return false;
	}
}
