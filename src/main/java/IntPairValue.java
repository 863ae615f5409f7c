/**
 * Reads two ints from an RS2Buffer, firstValue then secondValue, and forwards them to
 * EnumDefinition.setIntParam, each multiplied by its own constant. All four read methods share
 * this layout. Both apply methods make the same call, so the slot argument is never consulted.
 */
public class IntPairValue extends DefinitionValue {
	ScriptSection section;
	int secondValue;
	int firstValue;
	public static CachedIndex cachedIndex;
	public static Node sharedNode;

	@Override
	void applyTo(EnumDefinition definition) {
		definition.setIntParam(firstValue * -990325037,
				-1892196459 * secondValue, 584832851);
	}

	@Override
	void readValues(RS2Buffer buf, int version) {
		// Order matters: the first int read becomes setIntParam's first argument, so swapping
		// these two lines would swap the pair.
		firstValue = buf.readInt_(-1446703213) * 1041625435;
		secondValue = buf.readInt_(-2117075807) * 433386429;
	}

	@Override
	void applyToSlot(EnumDefinition definition, int slot) {
		definition.setIntParam(firstValue * -990325037,
				-1892196459 * secondValue, 584832851);
	}

	@Override
	void readValuesLegacy(RS2Buffer buf) {
		firstValue = buf.readInt_(771344563) * 1041625435;
		secondValue = buf.readInt_(-923711740) * 433386429;
	}

	@Override
	void readValuesV2(RS2Buffer buf) {
		firstValue = buf.readInt_(112319846) * 1041625435;
		secondValue = buf.readInt_(201094572) * 433386429;
	}

	IntPairValue(ScriptSection section) {
		this.section = section;
	}

	@Override
	void readValuesV3(RS2Buffer buf) {
		firstValue = buf.readInt_(-778696403) * 1041625435;
		secondValue = buf.readInt_(1321130149) * 433386429;
	}
}
