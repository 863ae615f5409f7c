/**
 * Ten fixed value-type instances each pair a type id with a size from 1 to 4. Alias fields point
 * at those same instances, so code can compare formats by reference whatever name it reads; typeA,
 * typeB, typeC, SINGLE_CHANNEL and ONE_COMPONENT, for example, are all TYPE_2_SIZE_1. The class
 * also carries script op handlers: setting a component flag, passing up to five byte pairs from
 * the int stack to a component op, sending a private message from two object-stack strings, and
 * pushing a preference value or a sound flag.
 */
public class ScriptValueType2 {

	static ScriptValueType2	TYPE_4_SIZE_4	= new ScriptValueType2(4, 4);
	public static ScriptValueType2	TYPE_2_SIZE_1	= new ScriptValueType2(2, 1);
	public static ScriptValueType2	TYPE_5_SIZE_1	= new ScriptValueType2(5, 1);
	public static ScriptValueType2	TYPE_7_SIZE_1	= new ScriptValueType2(7, 1);
	public static ScriptValueType2	TYPE_0_SIZE_2	= new ScriptValueType2(0, 2);
	public static ScriptValueType2	TYPE_1_SIZE_1	= new ScriptValueType2(1, 1);
	static ScriptValueType2	TYPE_8_SIZE_3	= new ScriptValueType2(8, 3);
	public static ScriptValueType2	TYPE_9_SIZE_4	= new ScriptValueType2(9, 4);
	public static ScriptValueType2	TYPE_6_SIZE_1	= new ScriptValueType2(6, 1);
	public static ScriptValueType2	TYPE_3_SIZE_3	= new ScriptValueType2(3, 3);
	public int				typeId;
	public int				typeSize;

	// The texture formats under the names the toolkits use (OpenGLToolkit maps the ids).
	public static ScriptValueType2 LUMINANCE_ALPHA = TYPE_0_SIZE_2;
	public static ScriptValueType2 ALPHA = TYPE_1_SIZE_1;
	public static ScriptValueType2 SINGLE_CHANNEL = TYPE_2_SIZE_1;
	public static ScriptValueType2 ONE_COMPONENT = TYPE_2_SIZE_1;
	public static ScriptValueType2 typeA = TYPE_2_SIZE_1;
	public static ScriptValueType2 typeB = TYPE_2_SIZE_1;
	public static ScriptValueType2 typeC = TYPE_2_SIZE_1;
	public static ScriptValueType2 RGB = TYPE_3_SIZE_3;
	public static ScriptValueType2 DXT5 = TYPE_4_SIZE_4;
	public static ScriptValueType2 compressed16Format = TYPE_4_SIZE_4;
	public static ScriptValueType2 DEPTH = TYPE_5_SIZE_1;
	public static ScriptValueType2 DXT1 = TYPE_8_SIZE_3;
	public static ScriptValueType2 compressed8Format = TYPE_8_SIZE_3;
	public static ScriptValueType2 RGBA = TYPE_9_SIZE_4;
	public static ScriptValueType2 DEFAULT = TYPE_9_SIZE_4;
	public static ScriptValueType2 COLOR = TYPE_9_SIZE_4;
	public static ScriptValueType2 intFormat = TYPE_9_SIZE_4;
	public static ScriptValueType2 WRAP_REPEAT = TYPE_9_SIZE_4;

	ScriptValueType2(int typeId, int typeSize) {
		// Both values are kept multiplied by a constant rather than as passed, so reading typeId
		// or typeSize directly does not give the number given here.
		this.typeId = 630061959 * typeId;
		this.typeSize = -1973672691 * typeSize;
	}

	static final void setWidgetFlag(ObjectDefinition widget, WidgetGroup group, ScriptState state, byte dummy) {
		boolean value = state.intStack[(state.stackPointer -= 98312473) * -937710807] == 1;
		if (value && dummy == 5) {
			return;
		}
		widget.flag = value;
		WidgetUpdater.invalidate(widget, -1222313602);
	}

	static final void sendPacketBytes(ScriptState state, byte dummy) {
		if (state.useSecondary && dummy == 16) {
			return;
		}
		MapCursor cursor = state.useSecondary ? state.mapCursorB : state.mapCursorA;
		ObjectDefinition componentDefinition = cursor.definition;
		// The stack pointer drops by ten single-slot steps, and the ten values are then read
		// upward from the new pointer.
		state.stackPointer -= 983124730;
		byte[] bytesA = null;
		byte[] bytesB = null;

		// Read up to five pairs, stopping at the first negative value
		int offset;
		// offset ends at twice the number of leading pairs whose first value is non-negative.
		// Example: stack 4, 7, 9, 1, -1 stops at offset 4, giving bytesA {4, 9} and bytesB {7, 1}.
		// If the first value is negative, both arrays stay null. Each value is cut to its low
		// byte.
		for (offset = 0; offset < 10; offset += 2) {
			if (dummy == 16) {
				return;
			}

			if (state.intStack[state.stackPointer * -937710807 + offset] < 0) {
				break;
			}
		}

		if (offset > 0) {
			bytesA = new byte[offset / 2];
			bytesB = new byte[offset / 2];

			for (offset -= 2; offset >= 0; offset -= 2) {
				bytesA[offset / 2] = (byte) state.intStack[offset + state.stackPointer * -937710807];
				bytesB[offset / 2] = (byte) state.intStack[offset + state.stackPointer * -937710807 + 1];
			}
		}

		ScriptOpcodeHandlers.executeOpcodeRange(componentDefinition, bytesA, bytesB, state, 1324416209);
	}

	static final void executeSendMessage(ScriptState state, byte dummy) {
		state.objectStackSize -= -93697366;
		// The two strings sit in consecutive slots, with the player name first and the message
		// after it.
		String player = (String) state.objectStack[639741949 * state.objectStackSize];
		String msg = (String) state.objectStack[639741949 * state.objectStackSize + 1];
		ComponentScripts.sendPrivateMessage(player, msg, -2107806091);
	}

	static final void pushNpcCount(ScriptState state, byte dummy) {
		state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = Settings.preferences.locatorData.getValue((short) -16555);
	}

	static final void pushBooleanFlag(ScriptState state, int dummy) {
		state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = SoundEffect2.enabled ? 1 : 0;
	}

}
