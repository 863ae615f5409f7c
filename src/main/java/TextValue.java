/**
 * Reads an optional long and then a text string from an RS2Buffer and passes both to
 * EnumDefinition.appendSecondaryEntry. All four read methods share one layout, and when the data
 * carries no long, longValue keeps the constructor's preset. There are two static helpers. One
 * returns subtitle text for a timed stream at its current time. The other pushes an object's
 * animation id onto a script's int stack.
 */
public class TextValue extends DefinitionValue {
	ScriptSection section;
	long longValue;
	String stringValue;

	@Override
	void applyTo(EnumDefinition definition) {
		definition.appendSecondaryEntry(-5742425535299566621L * longValue,
				stringValue, -321639208);
	}

	@Override
	void readValues(RS2Buffer buf, int version) {
		// A leading 255 means no long value follows; otherwise rewind and read it.
		if (buf.readUnsignedByte(-700559597) != 255) {
			// Moving position back lets readLong begin at the peeked byte, which belongs to the
			// long.
			buf.position -= 1385214721;
			longValue = buf.readLong((byte) 10) * -1009410235743528501L;
		}
		stringValue = buf.readText(-1998228948);
	}

	@Override
	void applyToSlot(EnumDefinition definition, int slot) {
		definition.appendSecondaryEntry(-5742425535299566621L * longValue,
				stringValue, -1123023177);
	}

	@Override
	void readValuesLegacy(RS2Buffer buf) {
		if (buf.readUnsignedByte(-700559597) != 255) {
			buf.position -= 1385214721;
			longValue = buf.readLong((byte) 118) * -1009410235743528501L;
		}
		stringValue = buf.readText(-1994204484);
	}

	TextValue(ScriptSection section) {
		this.section = section;
		// This preset stays in place when the data has no long. A reader never resets it, so an
		// instance read again keeps an earlier long.
		longValue = 1009410235743528501L;
		stringValue = null;
	}

	@Override
	void readValuesV2(RS2Buffer buf) {
		if (buf.readUnsignedByte(-700559597) != 255) {
			buf.position -= 1385214721;
			longValue = buf.readLong((byte) 13) * -1009410235743528501L;
		}
		stringValue = buf.readText(-2015931723);
	}

	@Override
	void readValuesV3(RS2Buffer buf) {
		if (buf.readUnsignedByte(-700559597) != 255) {
			buf.position -= 1385214721;
			longValue = buf.readLong((byte) 76) * -1009410235743528501L;
		}
		stringValue = buf.readText(-2048456725);
	}

	public static String findTextAtTime(int id, int time) {
		// Any missing link returns null: no slot for id, no subtitle stream, or a current time
		// outside the entry's range.
		StreamSlot node = (StreamSlot) ClientTimer.timers.get(id);
		if (node != null) {
			SubtitleDecoder entry = node.source.getSubtitleStream();
			if (entry != null) {
				double timeValue = node.source.getCurrentTime((byte) 89);
				// Both bounds are inclusive. With a start of 10.0 and an end of 12.5, times 10.0
				// and 12.5 return the text, but 12.6 returns null.
				if (entry.getStartTime(1360044513) <= timeValue && entry.getEndTime(98312473) >= timeValue)
					return entry.getText(-1328732581);
			}
		}
		return null;
	}

	static final void pushStackValue(ScriptState state, int ignored) {
		MapCursor chosen;
		// useSecondary chooses which cursor supplies the definition; a null cursor or definition
		// throws NullPointerException.
		if (state.useSecondary) {
			chosen = state.mapCursorB;
		} else {
			chosen = state.mapCursorA;
		}
		MapCursor cursor = chosen;
		ObjectDefinition definition = cursor.definition;
		// The stack pointer is advanced first, and the value is then stored at the index derived
		// from the updated pointer minus one.
		state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = 801863387 * definition.animationId;
	}
}
