/**
 * Holds one int read with readLargeSmart from an RS2Buffer, and reports MODE_B for both type
 * queries. The static methods are script and widget helpers that work on ScriptState and widget
 * groups, not on an instance.
 */
public class LargeSmartHolder implements TypeProvider {
	public int value;

	@Override
	public ScreenMode getDefaultType() {
		return ScreenMode.MODE_B;
	}

	@Override
	public ScreenMode getTypeFor(int dummy) {
		return ScreenMode.MODE_B;
	}

	LargeSmartHolder(int value) {
		// The field holds the argument times a fixed constant, not the argument itself.
		this.value = -95615331 * value;
	}

	public static LargeSmartHolder readLargeA(RS2Buffer buffer) {
		int value = buffer.readLargeSmart(1938125214);
		return new LargeSmartHolder(value);
	}

	/**
	 * Same as readLargeA except for the constant passed to readLargeSmart.
	 */
	public static LargeSmartHolder readLargeB(RS2Buffer buffer) {
		int value = buffer.readLargeSmart(2000623471);
		return new LargeSmartHolder(value);
	}

	static SmoothingType[] getTypeValues(int dummy) {
		return SmoothingType.getAllShapes();
	}

	static final void updateTextLayout(ScriptState state, int dummy) {
		// Uses mapCursorB when useSecondary is set and mapCursorA otherwise; pushWidthValue makes
		// the same choice.
		MapCursor cursor = (state.useSecondary ? state.mapCursorB
				: state.mapCursorA);
		ObjectDefinition object = cursor.definition;
		WidgetGroup widget = cursor.group;
		SystemInfoReporter.executeStringTrimLast(object, widget,
				state, -1980513652);
	}

	static final void pushWidthValue(ScriptState state, int dummy) {
		MapCursor cursor = (state.useSecondary ? state.mapCursorB
				: state.mapCursorA);
		ObjectDefinition object = cursor.definition;
		// Writes mapIconFlags, times a constant, into intStack at the slot given by the advanced
		// stackPointer.
		state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = (-1029733319
				* object.mapIconFlags);
	}

	static final void refreshWidgetRoot(int groupId, int[] params, int dummy) {
		// The group's objects are walked only when loadModelIfAbsent returns true; null entries
		// and objects without an animator are skipped.
		if(ObjectDefinition5.loadModelIfAbsent(groupId, params, -2023760792)) {
			ObjectDefinition[] objects = (CameraManager.widgetGroups[groupId].objects);
			for(int index = 0; index < objects.length; index++) {
				ObjectDefinition object = objects[index];
				if(object != null && null != object.animator)
					object.animator.reset((byte) -38);
			}
		}
	}
}
