/**
 * Reads two ints and two unsigned bytes from an RS2Buffer and passes all four to
 * EnumDefinition.setBitsParam, each multiplied by its own constant. The four read methods consume
 * the same fields in the same order: firstValue and secondValue come from readInt_, then
 * thirdValue and fourthValue from readUnsignedByte. applyTo and applyToSlot make the identical
 * call, so slot has no effect. A static helper reapplies the saved window mode through
 * WindowManager.
 */
public class QuadIntValue extends DefinitionValue {
	int secondValue;
	int thirdValue;
	int fourthValue;
	int firstValue;
	ScriptSection section;

	@Override
	void readValuesV2(RS2Buffer buf) {
		// The two ints must be read before the two bytes; reordering these reads would shift every
		// later field.
		firstValue = buf.readInt_(1509985709) * 772963983;
		secondValue = buf.readInt_(-1026780465) * -691173931;
		thirdValue = buf.readUnsignedByte(-700559597) * -461469505;
		fourthValue = buf.readUnsignedByte(-700559597) * 1122594937;
	}

	@Override
	void readValues(RS2Buffer buf, int version) {
		firstValue = buf.readInt_(-1574701439) * 772963983;
		secondValue = buf.readInt_(1298324828) * -691173931;
		thirdValue = buf.readUnsignedByte(-700559597) * -461469505;
		fourthValue = buf.readUnsignedByte(-700559597) * 1122594937;
	}

	@Override
	void applyToSlot(EnumDefinition definition, int slot) {
		// Arguments go first to fourth by field name, which is not the order in which the fields
		// are declared.
		definition.setBitsParam(-1813847953 * firstValue,
				-1265661059 * secondValue, thirdValue * -1903630529,
				-1332086327 * fourthValue, 994563418);
	}

	@Override
	void readValuesLegacy(RS2Buffer buf) {
		firstValue = buf.readInt_(-1219119301) * 772963983;
		secondValue = buf.readInt_(-877561351) * -691173931;
		thirdValue = buf.readUnsignedByte(-700559597) * -461469505;
		fourthValue = buf.readUnsignedByte(-700559597) * 1122594937;
	}

	QuadIntValue(ScriptSection section) {
		this.section = section;
	}

	@Override
	void readValuesV3(RS2Buffer buf) {
		firstValue = buf.readInt_(-538959798) * 772963983;
		secondValue = buf.readInt_(-472511919) * -691173931;
		thirdValue = buf.readUnsignedByte(-700559597) * -461469505;
		fourthValue = buf.readUnsignedByte(-700559597) * 1122594937;
	}

	@Override
	void applyTo(EnumDefinition definition) {
		definition.setBitsParam(-1813847953 * firstValue,
				-1265661059 * secondValue, thirdValue * -1903630529,
				-1332086327 * fourthValue, 994563418);
	}

	static final void redrawIfReady(ScriptState state, byte ignored) {
		// Both conditions must hold: the mode change is attempted only while fullscreen and with
		// FrameHolder.frame non-null; otherwise the method does nothing.
		if (FullscreenState.fullscreen && FrameHolder.frame != null)
			WindowManager.setWindowMode(Settings.preferences.windowMode.getMode((byte) 30), -1, -1, false,1231022694);
	}
}
