/**
 * Positions content of a given size inside a space using one of three fixed alignment instances.
 * It also holds script handlers that apply widget operations and send a string packet.
 * computeOffset and computeOffsetWithCount use the same rule: the space is first widened to the
 * scaled canvas width when that is larger, and then the instance picks the offset. The handlers
 * pop their operands from the ScriptState stacks before they look up widgets or write the packet.
 */
public class Alignment2 {

	static Alignment2 LEFT;
	static Alignment2 CENTER;
	static Alignment2 RIGHT;
	static byte[][][] grid;

	static {
		LEFT = new Alignment2();
		CENTER = new Alignment2();
		RIGHT = new Alignment2();
	}

	/**
	 * Example, with available already above the width bound: size 40 and available 100 give LEFT
	 * 0, CENTER 30 and RIGHT 60. An odd remainder is truncated, so size 41 centres at 29. Any
	 * instance other than the three returns 0.
	 */
	public int computeOffset(int size, int available) {
		if (CanvasWidth.width * 759890095 > available) {
			available = 759890095 * CanvasWidth.width;
		}
		return LEFT == this ? 0 : (RIGHT == this ? available - size : (this == CENTER ? (available - size) / 2 : 0));
	}

	public int computeOffsetWithCount(int size, int available, int dummy) {
		if (CanvasWidth.width * 759890095 > available) {
			available = 759890095 * CanvasWidth.width;
		}
		return LEFT == this ? 0 : (RIGHT == this ? available - size : (this == CENTER ? (available - size) / 2 : 0));
	}

	/**
	 * Builds a new array on each call, in LEFT, CENTER, RIGHT order.
	 */
	public static Alignment2[] values() {
		return new Alignment2[] { LEFT, CENTER, RIGHT };
	}

	static final void executeWidgetOp(ScriptState scriptState, int dummy) {
		// The high 16 bits of the popped id select the widget group; for example, 0x00030005
		// selects group 3.
		int widgetId = scriptState.intStack[-937710807 * (scriptState.stackPointer -= 98312473)];
		ObjectDefinition objectDef = ComponentScripts.getWidget(widgetId, 1639353073);
		WidgetGroup widgetGroup = CameraManager.widgetGroups[widgetId >> 16];
		WidgetOps.applyWidgetText(objectDef, widgetGroup, scriptState, 1815064472);
	}

	static int countChar(CharSequence cs, char c, int dummy) {
		int count = 0;
		int csLength = cs.length();
		for (int i = 0; i < csLength; i++) {
			if (cs.charAt(i) == c)
				count++;
		}
		return count;
	}

	static final void setWidgetText(ObjectDefinition objectDef, WidgetGroup widgetGroup, ScriptState scriptState,
			int dummy) {
		String text = (String) scriptState.objectStack[639741949 * (scriptState.objectStackSize -= -46848683)];
		// When the helper returns non-null, the last character of the text is dropped before the
		// script arguments are built.
		if (ScriptHelpers.popIntArrayIfYSuffix(text, scriptState, (byte) 66) != null)
			text = text.substring(0, text.length() - 1);
		objectDef.scriptArgs = ScriptOps2.buildScriptArgs(text, scriptState, -1205833422);
		objectDef.dirty = true;
	}

	static final void executeCurrentOp(ScriptState scriptState, int dummy) {
		MapCursor mapCursor;
		if (scriptState.useSecondary) {
			mapCursor = scriptState.mapCursorB;
		} else {
			mapCursor = scriptState.mapCursorA;
		}
		ObjectDefinition objectDef = mapCursor.definition;
		WidgetGroup widgetGroup = mapCursor.group;
		WidgetOpRunner.applyWidgetOp(objectDef, widgetGroup, scriptState, 615640529);
	}

	static final void sendStringPacket(ScriptState scriptState, int dummy) {
		String string = (String) scriptState.objectStack[639741949 * (scriptState.objectStackSize -= -46848683)];
		OutgoingPacket outgoingPacket = WorldRenderer.createOutgoingPacket(OutgoingOpcode.STRING_INPUT,
				client.connection.cipher, (byte) 1);
		outgoingPacket.buffer.writeByte(1 + string.length(), -765864773);
		outgoingPacket.buffer.putString(string, (byte) 124);
		client.connection.sendPacket(outgoingPacket, (byte) -41);
	}

}
