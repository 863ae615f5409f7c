/**
 * Holds the values of a settings message, clamping shortValue to 65535 and byteValue to 255 at
 * construction and storing each int multiplied by a constant; subclasses serialize them. It also
 * carries two static script handlers that act on the current script state.
 */
public abstract class SettingsPacket {
	protected boolean flagOne;
	protected int secondValue;
	protected int shortValue;
	protected int fourthValue;
	protected int modeByte;
	protected int intValue;
	protected int firstValue;
	protected boolean flagTwo;
	protected int byteValue;

	SettingsPacket(int firstValue, int secondValue, int shortValue, int fourthValue, int byteValue, int intValue, boolean flagOne, boolean flagTwo, int modeByte) {
		this.firstValue = firstValue * -204106351;
		this.secondValue = secondValue * -1114906817;
		this.shortValue = (shortValue > 65535 ? 65535 : shortValue) * -571751395;
		this.fourthValue = fourthValue * 306949571;
		this.byteValue = (byteValue > 255 ? 255 : byteValue) * -979724269;
		this.intValue = intValue * 721544885;
		this.flagOne = flagOne;
		this.flagTwo = flagTwo;
		this.modeByte = modeByte * 1760082287;
	}

	static final void executeScript(ScriptState state, int dummy) {
		CursorHandler.applyScript(state, state.activeEntity, 1029460199);
	}

	/**
	 * If an array is popped and flag is 0, it returns without changing the component; otherwise
	 * the last character is stripped and both the args and the array are stored. With no array,
	 * resultInts is set to null.
	 */
	static final void setArrayResult(ObjectDefinition component, WidgetGroup group, ScriptState state, byte flag) {
		String text = (String)state.objectStack[(state.objectStackSize -= -46848683) * 639741949];
		int[] values = ScriptHelpers.popIntArrayIfYSuffix(text, state, (byte)18);
		if(values != null) {
			if(flag == 0) {
				return;
			}

			text = text.substring(0, text.length() - 1);
		}

		component.resultValues = ScriptOps2.buildScriptArgs(text, state, 1539994592);
		component.resultInts = values;
		component.resultSet = true;
	}
}
