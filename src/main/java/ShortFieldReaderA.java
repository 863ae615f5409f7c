/**
 * Reads an unsigned short position, and on apply asks the EnumDefinition to remove the secondary
 * entry at that position. If apply runs before any read, the constructor's preset is used. Also
 * holds static script helpers that pop operands from a ScriptState, and a base-37 text encoder.
 */
public class ShortFieldReaderA extends FieldReader {

	ScriptSection owner;
	int index;

	@Override
	void applyToDefinition(EnumDefinition definition, int unused) {
		definition.removeSecondaryAt(1201382651 * this.index, -1118333895);
	}

	@Override
	void readValue(RS2Buffer buffer, int unused) {
		this.index = buffer.readUnsignedShort(-937710807) * 1508689459;
	}

	ShortFieldReaderA(ScriptSection owner) {
		this.owner = owner;
		this.index = -1508689459;
	}

	@Override
	void readVariantOne(RS2Buffer buffer) {
		this.index = buffer.readUnsignedShort(-937710807) * 1508689459;
	}

	@Override
	void readVariantTwo(RS2Buffer buffer) {
		this.index = buffer.readUnsignedShort(-937710807) * 1508689459;
	}

	@Override
	void readVariantThree(RS2Buffer buffer) {
		this.index = buffer.readUnsignedShort(-937710807) * 1508689459;
	}

	@Override
	void applyToDefinition(EnumDefinition definition) {
		definition.removeSecondaryAt(1201382651 * this.index, -760855236);
	}

	static final void clearTargetFromStack(ScriptState state, int unused) {
		// The upper 16 bits of the popped id select the widget group, so id 0x00050003 uses group
		// 5.
		int id = state.intStack[(state.stackPointer -= 98312473) * -937710807];
		ObjectDefinition comp = ComponentScripts.getWidget(id, 1948240622);
		WidgetGroup group = CameraManager.widgetGroups[id >> 16];
		FileUtils.clearTarget(comp, group, state, (byte) 27);
	}

	static final void setScriptArgs(ObjectDefinition widget, WidgetGroup group,
			ScriptState state, byte unused) {
		String script = (String) state.objectStack[(state.objectStackSize -= -46848683) *
				639741949];
		// A non-null result means the text carried the suffix that this check handles, so its last
		// character is dropped before the arguments are built.
		if (ScriptHelpers.popIntArrayIfYSuffix(script, state, (byte) 86) != null) {
			script = script.substring(0, script.length() - 1);
		}

		widget.scriptArgs = ScriptOps2.buildScriptArgs(script, state, 475400694);
		widget.hasScriptArgs = true;
	}

	/**
	 * Letters map to 1 to 26 regardless of case, and digits map to 27 to 36; any other character
	 * adds a zero digit. For example, "a1" gives 1 * 37 + 28 = 65. The loop stops taking
	 * characters once the value reaches the limit constant.
	 */
	static long encodeBase37(CharSequence text, int unused) {
		long encoded = 0L;
		int length = text.length();

		for (int position = 0; position < length; ++position) {
			encoded *= 37L;
			char character = text.charAt(position);
			if (character >= 'A' && character <= 'Z') {
				encoded += (long) (character + 1 - 65);
			} else if (character >= 'a' && character <= 'z') {
				encoded += (long) (character + 1 - 97);
			} else if (character >= '0' && character <= '9') {
				encoded += (long) (27 + character) - 48L;
			}

			if (encoded >= 177917621779460413L) {
				break;
			}
		}

		// strip trailing zero digits left by unsupported characters
		while (0L == encoded % 37L && encoded != 0L) {
			// "a!" reaches here as 37 and is divided once to 1, the same result as "a". Empty text
			// stays 0.
			encoded /= 37L;
		}

		return encoded;
	}
}
