public abstract class ScriptCommands extends LinkableNode {

	/**
	 * Reads eleven ints from consecutive slots starting at the lowered stack pointer. The first
	 * two index the default type and kind arrays, and the other nine pass straight to
	 * setupRenderState.
	 */
	static final void applyTransformFromStack(ScriptState state, int renderFlags) {
		state.stackPointer -= 1081437203;
		Alignment2[] defaultTypes = ClientActionHandler.getDefaultTypes((byte) 52);
		Alignment[] defaultKinds = EntityFactory.defaultEntityKinds(796455173);
		RenderStateSetup.setupRenderState(defaultTypes[state.intStack[-937710807 * state.stackPointer]], defaultKinds[state.intStack[-937710807 * state.stackPointer + 1]], state.intStack[state.stackPointer * -937710807 + 2], state.intStack[state.stackPointer * -937710807 + 3], state.intStack[-937710807 * state.stackPointer + 4], state.intStack[state.stackPointer * -937710807 + 5], state.intStack[state.stackPointer * -937710807 + 6], state.intStack[state.stackPointer * -937710807 + 7], state.intStack[state.stackPointer * -937710807 + 8], state.intStack[state.stackPointer * -937710807 + 9], state.intStack[state.stackPointer * -937710807 + 10], -273302408);
	}

	static final void getElapsedMinutes(ScriptState gameScript, short args) {
		// Takes the time argument from the stack. The pointer is moved back up by the same amount
		// below, so its net value is unchanged.
		int elapsedTime = gameScript.intStack[-937710807 * (gameScript.stackPointer -= 98312473)];
		long elapsedMillis = TimeUtils.elapsedSince(elapsedTime, -279046192);
		// Integer division truncates, so 119999 ms gives 1 minute.
		gameScript.intStack[(gameScript.stackPointer += 98312473) * -937710807 - 1] = (int) (elapsedMillis / 60000L);
	}

	/**
	 * Always writes exactly one string. It is empty when the entry or its slot text is null.
	 */
	static final void getTableString(ScriptState gameScript, int check) {
		gameScript.stackPointer -= 196624946;
		int iTableColumn = gameScript.intStack[gameScript.stackPointer * -937710807];
		int nTableICol = gameScript.intStack[gameScript.stackPointer * -937710807 + 1];
		if (CameraManager.entries[iTableColumn] == null) {
			gameScript.objectStack[639741949 * (gameScript.objectStackSize -= 46848683) - 1] = "";
		} else {
			String sColTableText = CameraManager.entries[iTableColumn].slots[nTableICol].text;
			if (sColTableText == null)
				gameScript.objectStack[639741949 * (gameScript.objectStackSize -= 46848683) - 1] = "";
			else
				gameScript.objectStack[639741949 * (gameScript.objectStackSize -= 46848683) - 1] = sColTableText;
		}
	}

	public static String formatDate(long l, int type, byte b) {
		ClockSync.sync(l);
		int day = DateUtils.calendar.get(5);
		int month = DateUtils.calendar.get(2);
		int year = DateUtils.calendar.get(1);
		// Type 3 delegates to DateTextFormatter. Other types pad the day to two digits (7 gives
		// "07") and pick the month name from the row for that type.
		return 3 == type ? DateTextFormatter.formatDate(l, type, 16711680) : "" + (day / 10) + (day % 10) + "-" + DateUtils.monthNames[type][month] + "-" + year;
	}

	/**
	 * On equal longs, versionKey is moved by the intArray value at its current position. Otherwise
	 * it stays put.
	 */
	static final void compareLongsAndAdvance(ScriptState gameScript, byte b) {
		gameScript.callDepth -= 907612006;
		long left = gameScript.longStack[gameScript.callDepth * 993230715];
		long right = gameScript.longStack[993230715 * gameScript.callDepth + 1];
		if (left == right) {
			gameScript.versionKey += 2029505775 * gameScript.intArray[1651565071 * gameScript.versionKey];
		}
	}
}
