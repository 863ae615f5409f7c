/**
 * Groups static script handlers that each read a ScriptState and pass values from it to other
 * parts of the program, along with a builder for the opcode table and a set of int constants.
 * applyActiveState picks one of the state's two map cursors by its useSecondary flag and hands
 * that cursor's definition and group to InterfaceDrawer. popMoveArgs pops three ints from the
 * state's int stack and uses them to look up and select a component. dispatchEvent forwards the
 * state's event source. Apart from its final constants, the class keeps no fields, so handlers
 * carry nothing between calls.
 */
public class ScriptOps4 {
	/**
	 * Thirty-four constants follow, each equal to the number in its name; together they cover 1 to
	 * 35 except 19 and are declared out of numeric order.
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

	/**
	 * Throwing on construction makes any attempt to instantiate fail, so the class is reached only
	 * through its static members.
	 */
	ScriptOps4() throws Throwable {
		throw new Error();
	}

	static final void applyActiveState(ScriptState state, int unused) {
		// The flag alone decides which cursor is used; the other cursor is not read here.
		MapCursor hook = state.useSecondary ? state.mapCursorB : state.mapCursorA;
		ObjectDefinition definition = hook.definition;
		WidgetGroup component = hook.group;
		// The definition and group are read from the same cursor, so they stay paired when they
		// are passed on together with the state.
		InterfaceDrawer.executeScriptSetValue(definition, component, state, (short) 18594);
	}

	/**
	 * A new array is built on every call. Index i holds OPCODE_i for i from 0 to 124 (length 125),
	 * so any lookup by index depends on this exact order.
	 */
	static ScriptOpcode[] buildTypeTable(byte unused) {
		return new ScriptOpcode[] { ScriptOpcode.OPCODE_0, ScriptOpcode.OPCODE_1, ScriptOpcode.OPCODE_2, ScriptOpcode.OPCODE_3, ScriptOpcode.OPCODE_4, ScriptOpcode.OPCODE_5, ScriptOpcode.OPCODE_6, ScriptOpcode.OPCODE_7, ScriptOpcode.OPCODE_8, ScriptOpcode.OPCODE_9, ScriptOpcode.OPCODE_10, ScriptOpcode.OPCODE_11, ScriptOpcode.OPCODE_12, ScriptOpcode.OPCODE_13, ScriptOpcode.OPCODE_14, ScriptOpcode.OPCODE_15, ScriptOpcode.OPCODE_16, ScriptOpcode.OPCODE_17, ScriptOpcode.OPCODE_18, ScriptOpcode.OPCODE_19, ScriptOpcode.OPCODE_20, ScriptOpcode.OPCODE_21, ScriptOpcode.OPCODE_22, ScriptOpcode.OPCODE_23, ScriptOpcode.OPCODE_24, ScriptOpcode.OPCODE_25, ScriptOpcode.OPCODE_26, ScriptOpcode.OPCODE_27, ScriptOpcode.OPCODE_28, ScriptOpcode.OPCODE_29, ScriptOpcode.OPCODE_30, ScriptOpcode.OPCODE_31, ScriptOpcode.OPCODE_32, ScriptOpcode.OPCODE_33, ScriptOpcode.OPCODE_34, ScriptOpcode.OPCODE_35, ScriptOpcode.OPCODE_36, ScriptOpcode.OPCODE_37, ScriptOpcode.OPCODE_38, ScriptOpcode.OPCODE_39, ScriptOpcode.OPCODE_40, ScriptOpcode.OPCODE_41, ScriptOpcode.OPCODE_42, ScriptOpcode.OPCODE_43, ScriptOpcode.OPCODE_44, ScriptOpcode.OPCODE_45, ScriptOpcode.OPCODE_46, ScriptOpcode.OPCODE_47, ScriptOpcode.OPCODE_48, ScriptOpcode.OPCODE_49, ScriptOpcode.OPCODE_50, ScriptOpcode.OPCODE_51, ScriptOpcode.OPCODE_52, ScriptOpcode.OPCODE_53, ScriptOpcode.OPCODE_54, ScriptOpcode.OPCODE_55, ScriptOpcode.OPCODE_56, ScriptOpcode.OPCODE_57, ScriptOpcode.OPCODE_58, ScriptOpcode.OPCODE_59, ScriptOpcode.OPCODE_60, ScriptOpcode.OPCODE_61, ScriptOpcode.OPCODE_62, ScriptOpcode.OPCODE_63, ScriptOpcode.OPCODE_64, ScriptOpcode.OPCODE_65, ScriptOpcode.OPCODE_66, ScriptOpcode.OPCODE_67, ScriptOpcode.OPCODE_68, ScriptOpcode.OPCODE_69, ScriptOpcode.OPCODE_70, ScriptOpcode.OPCODE_71, ScriptOpcode.OPCODE_72, ScriptOpcode.OPCODE_73, ScriptOpcode.OPCODE_74, ScriptOpcode.OPCODE_75, ScriptOpcode.OPCODE_76, ScriptOpcode.OPCODE_77, ScriptOpcode.OPCODE_78, ScriptOpcode.OPCODE_79, ScriptOpcode.OPCODE_80, ScriptOpcode.OPCODE_81, ScriptOpcode.OPCODE_82, ScriptOpcode.OPCODE_83, ScriptOpcode.OPCODE_84, ScriptOpcode.OPCODE_85, ScriptOpcode.OPCODE_86, ScriptOpcode.OPCODE_87, ScriptOpcode.OPCODE_88, ScriptOpcode.OPCODE_89, ScriptOpcode.OPCODE_90, ScriptOpcode.OPCODE_91, ScriptOpcode.OPCODE_92, ScriptOpcode.OPCODE_93, ScriptOpcode.OPCODE_94, ScriptOpcode.OPCODE_95, ScriptOpcode.OPCODE_96, ScriptOpcode.OPCODE_97, ScriptOpcode.OPCODE_98, ScriptOpcode.OPCODE_99, ScriptOpcode.OPCODE_100, ScriptOpcode.OPCODE_101, ScriptOpcode.OPCODE_102, ScriptOpcode.OPCODE_103, ScriptOpcode.OPCODE_104, ScriptOpcode.OPCODE_105, ScriptOpcode.OPCODE_106, ScriptOpcode.OPCODE_107, ScriptOpcode.OPCODE_108, ScriptOpcode.OPCODE_109, ScriptOpcode.OPCODE_110, ScriptOpcode.OPCODE_111, ScriptOpcode.OPCODE_112, ScriptOpcode.OPCODE_113, ScriptOpcode.OPCODE_114, ScriptOpcode.OPCODE_115, ScriptOpcode.OPCODE_116, ScriptOpcode.OPCODE_117, ScriptOpcode.OPCODE_118, ScriptOpcode.OPCODE_119, ScriptOpcode.OPCODE_120, ScriptOpcode.OPCODE_121, ScriptOpcode.OPCODE_122, ScriptOpcode.OPCODE_123, ScriptOpcode.OPCODE_124 };
	}

	static final void popMoveArgs(ScriptState state, int unused) {
		// the stack pointer is kept in an encoded form; three ints are popped
		state.stackPointer -= 294937419;
		// All three reads share the same base index, with offsets 0, 1 and 2, so the lowest of the
		// popped slots is read as x, the next as y and the top one as the component id.
		int x = state.intStack[-937710807 * state.stackPointer];
		int y = state.intStack[-937710807 * state.stackPointer + 1];
		int id = state.intStack[state.stackPointer * -937710807 + 2];
		// The id is resolved to a component first, and that result is then passed with x and y to
		// the selection call.
		ObjectDefinition component = ComponentScripts.getWidget(id, -1250453306);
		BinaryToggle.selectComponent(component, x, y, -813699216);
	}

	static final void dispatchEvent(ScriptState state, int unused) {
		// Passes the state's event source together with the state itself, leaving all of the
		// handling to ColourTable.
		ColourTable.handleEventSource(state.eventSource, state, (byte) -19);
	}
}
