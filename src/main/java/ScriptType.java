/**
 * Defines a fixed set of 31 instances, each pairing a code with an id, and finds one by id through
 * a linear search of the array from ObjectDefinitionSource.getAllStates. The same class holds
 * script handlers that pop strings and ints from a ScriptState. These set widget hook arguments,
 * post a chat message after leaving fullscreen, and stop a camera effect. A check that registers
 * an event dispatcher completes the class.
 */
public class ScriptType {

	static ScriptType TYPE_21;
	static ScriptType TYPE_1;
	static ScriptType TYPE_70;
	static ScriptType TYPE_3;
	static ScriptType TYPE_10;
	static ScriptType TYPE_11;
	static ScriptType TYPE_12;
	static ScriptType TYPE_13;
	static ScriptType TYPE_14;
	static ScriptType TYPE_0;
	static ScriptType TYPE_60;
	static ScriptType TYPE_17;
	static ScriptType TYPE_20;
	static ScriptType TYPE_32;
	static ScriptType TYPE_61;
	static ScriptType TYPE_30;
	static ScriptType TYPE_31;
	static ScriptType TYPE_53;
	static ScriptType TYPE_33;
	static ScriptType TYPE_40;
	static ScriptType TYPE_41;
	static ScriptType TYPE_42;
	static ScriptType TYPE_43;
	static ScriptType TYPE_22;
	static ScriptType TYPE_51;
	static ScriptType TYPE_52;
	static ScriptType TYPE_2;
	static ScriptType TYPE_15;
	static ScriptType TYPE_16;
	static ScriptType TYPE_50;
	static ScriptType TYPE_255;
	public int code;
	int id;

	/**
	 * Returns the first array entry whose id, read back from its stored form, equals the argument,
	 * or null when none matches; forIdB does the same.
	 */
	public static ScriptType forIdA(int id) {
		ScriptType[] scriptType = ObjectDefinitionSource.getAllStates((byte) 53);
		ScriptType[] types = scriptType;
		int len = types.length;
		for (int i = 0; i < len; i++) {
			ScriptType type = types[i];
			if (-2075637131 * type.id == id) {
				return type;
			}
		}
		return null;
	}

	/**
	 * Both values are stored multiplied by a constant and are read back by multiplying with
	 * another constant, as the id lookups do.
	 */
	ScriptType(int code, int id) {
		this.code = code * -148408887;
		this.id = id * -1865959971;
	}

	static {
		// Each name matches the id argument, not the code; for example, TYPE_70 has code 25 and id
		// 70.
		TYPE_21 = new ScriptType(28, 21);
		TYPE_1 = new ScriptType(2, 1);
		TYPE_70 = new ScriptType(25, 70);
		TYPE_3 = new ScriptType(30, 3);
		TYPE_10 = new ScriptType(24, 10);
		TYPE_11 = new ScriptType(4, 11);
		TYPE_12 = new ScriptType(3, 12);
		TYPE_13 = new ScriptType(26, 13);
		TYPE_14 = new ScriptType(27, 14);
		TYPE_0 = new ScriptType(22, 0);
		TYPE_60 = new ScriptType(23, 60);
		TYPE_17 = new ScriptType(29, 17);
		TYPE_20 = new ScriptType(12, 20);
		TYPE_32 = new ScriptType(6, 32);
		TYPE_61 = new ScriptType(8, 61);
		TYPE_30 = new ScriptType(20, 30);
		TYPE_31 = new ScriptType(14, 31);
		TYPE_53 = new ScriptType(15, 53);
		TYPE_33 = new ScriptType(9, 33);
		TYPE_40 = new ScriptType(11, 40);
		TYPE_41 = new ScriptType(10, 41);
		TYPE_42 = new ScriptType(0, 42);
		TYPE_43 = new ScriptType(1, 43);
		TYPE_22 = new ScriptType(19, 22);
		TYPE_51 = new ScriptType(21, 51);
		TYPE_52 = new ScriptType(17, 52);
		TYPE_2 = new ScriptType(5, 2);
		TYPE_15 = new ScriptType(13, 15);
		TYPE_16 = new ScriptType(16, 16);
		TYPE_50 = new ScriptType(7, 50);
		TYPE_255 = new ScriptType(18, 255);
	}

	/**
	 * Returns a new array holding each of the 31 instances once, in an order that follows neither
	 * id nor code; allTypesB returns the same list.
	 */
	static ScriptType[] allTypesA() {
		return new ScriptType[] {
				TYPE_10, TYPE_51, TYPE_60, TYPE_52, TYPE_255, TYPE_32, TYPE_3, TYPE_41,
				TYPE_61, TYPE_13, TYPE_12, TYPE_31, TYPE_2, TYPE_16, TYPE_42, TYPE_15,
				TYPE_53, TYPE_21, TYPE_43, TYPE_17, TYPE_40, TYPE_20, TYPE_50, TYPE_11,
				TYPE_1, TYPE_33, TYPE_30, TYPE_22, TYPE_0, TYPE_14, TYPE_70 };
	}

	static ScriptType[] allTypesB() {
		return new ScriptType[] {
				TYPE_10, TYPE_51, TYPE_60, TYPE_52, TYPE_255, TYPE_32, TYPE_3, TYPE_41,
				TYPE_61, TYPE_13, TYPE_12, TYPE_31, TYPE_2, TYPE_16, TYPE_42, TYPE_15,
				TYPE_53, TYPE_21, TYPE_43, TYPE_17, TYPE_40, TYPE_20, TYPE_50, TYPE_11,
				TYPE_1, TYPE_33, TYPE_30, TYPE_22, TYPE_0, TYPE_14, TYPE_70 };
	}

	public static ScriptType forIdB(int id) {
		ScriptType[] scriptType = ObjectDefinitionSource.getAllStates((byte) 17);
		ScriptType[] types = scriptType;
		int len = types.length;
		for (int i = 0; i < len; i++) {
			ScriptType type = types[i];
			if (-2075637131 * type.id == id) {
				return type;
			}
		}
		return null;
	}

	static final void setWidgetString(ObjectDefinition objectDef, WidgetGroup widgetGroup,
			ScriptState scriptState, int dummy) {
		// Pops a string from the object stack. When the helper returns non-null, the string's last
		// character is dropped before the hook arguments are built and the widget is marked dirty.
		String string = (String) scriptState.objectStack[639741949 * (scriptState.objectStackSize -= -46848683)];
		if (ScriptHelpers.popIntArrayIfYSuffix(string, scriptState, (byte) 2) != null)
			string = string.substring(0, string.length() - 1);
		objectDef.hookArgs = ScriptOps2.buildScriptArgs(string, scriptState, -1424745966);
		objectDef.dirty = true;
	}

	static final void openMessageDialog(ScriptState scriptState, int dummy) {
		// Leaves fullscreen first by switching to the preferred window mode, and does so only when
		// a frame exists.
		if (FullscreenState.fullscreen && FrameHolder.frame != null)
			WindowManager.setWindowMode(
					Settings.preferences.windowMode.getMode((byte) 15),
					-1,
					-1,
					false,
					1314766315);
		// The text comes from the object stack and the flag from the separate int stack, so the
		// order of these two pops does not matter; the flag is true only for 1.
		String string = (String) scriptState.objectStack[639741949 * (scriptState.objectStackSize -= -46848683)];
		boolean bool = scriptState.intStack[-937710807 * (scriptState.stackPointer -= 98312473)] == 1;
		String worldUrl = new StringBuilder(String.valueOf(IdHolder.buildWorldUrl(1496851765))).append(string)
				.toString();
		ChatDisplay.addMessage(worldUrl, bool, client.flag, -784021368);
	}

	/**
	 * Pops a camera effect id (as pushSpawnedObjectId pushes it) and stops that effect.
	 */
	static final void closeInterface(ScriptState scriptState, int dummy) {
		int widgetId = scriptState.intStack[-937710807 * (scriptState.stackPointer -= 98312473)];
		TileRotation.mainCamera.stopEffect(widgetId, -1479863240);
	}

	/**
	 * Each allowed call registers a new EventDispatcher.
	 */
	public static void checkAndShow(int dummy) {
		if (AccountCheck.isAllowed(1872948962))
			EntityDefinitionCache.registerCallback(new EventDispatcher(), -2144274799);
	}

}
