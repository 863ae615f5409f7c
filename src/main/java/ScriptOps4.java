/**
 * Static handlers for script operations. The constructor always throws, so the class is never
 * instantiated.
 */
public class ScriptOps4 {
	/**
	 * Each slot constant equals the number in its name. They are not declared in numeric order, so
	 * find them by name, not by position.
	 */
	public static final int slot21 = 21;

	public static final int slot4 = 4;

	public static final int slot16 = 16;

	public static final int slot3 = 3;

	public static final int slot24 = 24;

	public static final int slot13 = 13;

	public static final int slot32 = 32;

	public static final int slot35 = 35;

	public static final int slot14 = 14;

	public static final int slot31 = 31;

	public static final int slot28 = 28;

	public static final int slot27 = 27;

	public static final int slot23 = 23;

	public static final int slot18 = 18;

	public static final int slot34 = 34;

	public static final int slot17 = 17;

	public static final int slot1 = 1;

	public static final int slot22 = 22;

	public static final int slot5 = 5;

	public static final int slot15 = 15;

	public static final int slot2 = 2;

	public static final int slot30 = 30;

	public static final int slot12 = 12;

	public static final int slot11 = 11;

	public static final int slot9 = 9;

	public static final int slot33 = 33;

	public static final int slot7 = 7;

	public static final int slot8 = 8;

	public static final int slot6 = 6;

	public static final int slot29 = 29;

	public static final int slot10 = 10;

	public static final int slot26 = 26;

	public static final int slot25 = 25;

	public static final int slot20 = 20;

	ScriptOps4() throws Throwable {
		throw new Error();
	}

	static final void applyActiveState(ScriptState state, int unused) {
		// One flag picks the cursor, and both the definition and the widget group come from that
		// same cursor, so the pair is never mixed between cursors.
		MapCursor hook = state.useSecondary ? state.secondaryCursor : state.primaryCursor;
		ObjectDefinition definition = hook.definition;
		WidgetGroup component = hook.widgetGroup;
		InterfaceDrawer.executeScriptSetValue(definition, component, state, (short) 18594);
	}

	/**
	 * A new array is built on every call. Index i holds TYPE_i for i from 0 to 124 (length 125),
	 * so any lookup by index depends on this exact order.
	 */
	static ScriptOpcode[] buildTypeTable(byte unused) {
		return new ScriptOpcode[] { ScriptOpcode.TYPE_0, ScriptOpcode.TYPE_1, ScriptOpcode.TYPE_2, ScriptOpcode.TYPE_3, ScriptOpcode.TYPE_4, ScriptOpcode.TYPE_5, ScriptOpcode.TYPE_6, ScriptOpcode.TYPE_7, ScriptOpcode.TYPE_8, ScriptOpcode.TYPE_9, ScriptOpcode.TYPE_10, ScriptOpcode.TYPE_11, ScriptOpcode.TYPE_12, ScriptOpcode.TYPE_13, ScriptOpcode.TYPE_14, ScriptOpcode.TYPE_15, ScriptOpcode.TYPE_16, ScriptOpcode.TYPE_17, ScriptOpcode.TYPE_18, ScriptOpcode.TYPE_19, ScriptOpcode.TYPE_20, ScriptOpcode.TYPE_21, ScriptOpcode.TYPE_22, ScriptOpcode.TYPE_23, ScriptOpcode.TYPE_24, ScriptOpcode.TYPE_25, ScriptOpcode.TYPE_26, ScriptOpcode.TYPE_27, ScriptOpcode.TYPE_28, ScriptOpcode.TYPE_29, ScriptOpcode.TYPE_30, ScriptOpcode.TYPE_31, ScriptOpcode.TYPE_32, ScriptOpcode.TYPE_33, ScriptOpcode.TYPE_34, ScriptOpcode.TYPE_35, ScriptOpcode.TYPE_36, ScriptOpcode.TYPE_37, ScriptOpcode.TYPE_38, ScriptOpcode.TYPE_39, ScriptOpcode.TYPE_40, ScriptOpcode.TYPE_41, ScriptOpcode.TYPE_42, ScriptOpcode.TYPE_43, ScriptOpcode.TYPE_44, ScriptOpcode.TYPE_45, ScriptOpcode.TYPE_46, ScriptOpcode.TYPE_47, ScriptOpcode.TYPE_48, ScriptOpcode.TYPE_49, ScriptOpcode.TYPE_50, ScriptOpcode.TYPE_51, ScriptOpcode.TYPE_52, ScriptOpcode.TYPE_53, ScriptOpcode.TYPE_54, ScriptOpcode.TYPE_55, ScriptOpcode.TYPE_56, ScriptOpcode.TYPE_57, ScriptOpcode.TYPE_58, ScriptOpcode.TYPE_59, ScriptOpcode.TYPE_60, ScriptOpcode.TYPE_61, ScriptOpcode.TYPE_62, ScriptOpcode.TYPE_63, ScriptOpcode.TYPE_64, ScriptOpcode.TYPE_65, ScriptOpcode.TYPE_66, ScriptOpcode.TYPE_67, ScriptOpcode.TYPE_68, ScriptOpcode.TYPE_69, ScriptOpcode.TYPE_70, ScriptOpcode.TYPE_71, ScriptOpcode.TYPE_72, ScriptOpcode.TYPE_73, ScriptOpcode.TYPE_74, ScriptOpcode.TYPE_75, ScriptOpcode.TYPE_76, ScriptOpcode.TYPE_77, ScriptOpcode.TYPE_78, ScriptOpcode.TYPE_79, ScriptOpcode.TYPE_80, ScriptOpcode.TYPE_81, ScriptOpcode.TYPE_82, ScriptOpcode.TYPE_83, ScriptOpcode.TYPE_84, ScriptOpcode.TYPE_85, ScriptOpcode.TYPE_86, ScriptOpcode.TYPE_87, ScriptOpcode.TYPE_88, ScriptOpcode.TYPE_89, ScriptOpcode.TYPE_90, ScriptOpcode.TYPE_91, ScriptOpcode.TYPE_92, ScriptOpcode.TYPE_93, ScriptOpcode.TYPE_94, ScriptOpcode.TYPE_95, ScriptOpcode.TYPE_96, ScriptOpcode.TYPE_97, ScriptOpcode.TYPE_98, ScriptOpcode.TYPE_99, ScriptOpcode.TYPE_100, ScriptOpcode.TYPE_101, ScriptOpcode.TYPE_102, ScriptOpcode.TYPE_103, ScriptOpcode.TYPE_104, ScriptOpcode.TYPE_105, ScriptOpcode.TYPE_106, ScriptOpcode.TYPE_107, ScriptOpcode.TYPE_108, ScriptOpcode.TYPE_109, ScriptOpcode.TYPE_110, ScriptOpcode.TYPE_111, ScriptOpcode.TYPE_112, ScriptOpcode.TYPE_113, ScriptOpcode.TYPE_114, ScriptOpcode.TYPE_115, ScriptOpcode.TYPE_116, ScriptOpcode.TYPE_117, ScriptOpcode.TYPE_118, ScriptOpcode.TYPE_119, ScriptOpcode.TYPE_120, ScriptOpcode.TYPE_121, ScriptOpcode.TYPE_122, ScriptOpcode.TYPE_123, ScriptOpcode.TYPE_124 };
	}

	static final void popMoveArgs(ScriptState state, int unused) {
		// the stack pointer is kept in an encoded form; three ints are popped
		state.stackPointer -= 294937419;
		// x comes from the lowest of the three popped slots and id from the highest, so callers
		// must push x, then y, then id.
		int x = state.intStack[-937710807 * state.stackPointer];
		int y = state.intStack[-937710807 * state.stackPointer + 1];
		int id = state.intStack[state.stackPointer * -937710807 + 2];
		ObjectDefinition component = ComponentScripts.getWidget(id, -1250453306);
		BinaryToggle.selectComponent(component, x, y, -813699216);
	}

	static final void dispatchEvent(ScriptState state, int unused) {
		// Hands the event source held on the state to the handler, together with the state itself.
		ColourTable.handleEventSource(state.eventSource, state, (byte) -19);
	}
}
