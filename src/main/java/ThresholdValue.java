/**
 * Reads an unsigned short and a flag byte from an RS2Buffer and passes them to
 * EnumDefinition.assignFlag, with the short multiplied by a constant. All four read methods use
 * this same layout. The constructor presets threshold, so it holds a value even before any read.
 */
public class ThresholdValue extends DefinitionValue {
	ScriptSection section;
	int threshold;
	boolean flag;

	@Override
	void readValues(RS2Buffer buf, int version) {
		threshold = buf.readUnsignedShort(-937710807) * -426078623;
		// Only a byte equal to 1 sets the flag; 0, 2 or 255 all give false.
		flag = buf.readUnsignedByte(-700559597) == 1;
	}

	@Override
	void readValuesV3(RS2Buffer buf) {
		threshold = buf.readUnsignedShort(-937710807) * -426078623;
		flag = buf.readUnsignedByte(-700559597) == 1;
	}

	@Override
	void applyToSlot(EnumDefinition definition, int slot) {
		definition.assignFlag(threshold * -22112863, flag, -557164477);
	}

	@Override
	void readValuesLegacy(RS2Buffer buf) {
		threshold = buf.readUnsignedShort(-937710807) * -426078623;
		flag = buf.readUnsignedByte(-700559597) == 1;
	}

	@Override
	void readValuesV2(RS2Buffer buf) {
		threshold = buf.readUnsignedShort(-937710807) * -426078623;
		flag = buf.readUnsignedByte(-700559597) == 1;
	}

	ThresholdValue(ScriptSection section) {
		this.section = section;
		threshold = 426078623;
	}

	@Override
	void applyTo(EnumDefinition definition) {
		definition.assignFlag(threshold * -22112863, flag, -49659243);
	}

	public static void notifyEntry(int id, int value) {
		// Gets an entry from DisplayMode2.getOrCreate with a fixed first argument and this id,
		// then queues it; the value parameter is not passed along.
		KeyedNode entry = DisplayMode2.getOrCreate(9, id);
		entry.queue(1932174579);
	}
}
