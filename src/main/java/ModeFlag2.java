/**
 * Holds three integer codes as shared ValueHolder singletons, plus static script-instruction
 * handlers and client helpers that act on a ScriptState's stacks, on widgets and on shared caches.
 * The constructor multiplies each code by a constant before storing it, and getValue and getCode
 * both return the stored field times another constant, so the two getters always agree. ZERO is
 * built with 1 and ONE with 0, and all() lists ONE, ZERO, TWO, which follows the constructor
 * arguments 0, 1, 2 rather than the field names. Each handler takes its operands from the stacks
 * of the ScriptState passed in and hands them to lookups or setters.
 */
public class ModeFlag2 implements ValueHolder {
	
	/**
	 * The ModeFlag singletons.
	 */
	public static ModeFlag2 ZERO = new ModeFlag2(1), ONE = new ModeFlag2(0), TWO = new ModeFlag2(2);

	static Object stateHolder;

	public static EntityRegistry registry;
	
	/**
	 * The ModeFlag code.
	 */
	int code;

	/**
	 * An array of all ModeFlag singletons.
	 */
	public static ModeFlag2[] all() {
		// A new array is built on each call, so a caller can change it without touching the static
		// fields. NONE is another reference to ONE and is not added to the array.
		return new ModeFlag2[] {
			ONE, ZERO, TWO
		};
	}
	
	/**
	 * The code is not range-checked; the three singletons use only 0, 1 and 2.
	 */
	ModeFlag2(int code) {
		// Stored in encoded form; the getters decode it.
		this.code = code * -605777077;
	}

	@Override
	public int getValue() {
		return code * 278978147;
	}

	/**
	 * Returns exactly what getValue returns; the byte argument does not affect the result.
	 */
	@Override
	public int getCode(byte dummy) {
		return code * 278978147;
	}

	static final void runLinkedScript(ScriptState state, byte dummy) {
		MapCursor selected;
		// useSecondary picks mapCursorB, otherwise mapCursorA. The chosen cursor's definition goes
		// with the state to handleComponentClick, so a null cursor throws when its definition is
		// read.
		if (state.useSecondary) {
			selected = state.mapCursorB;
		} else {
			selected = state.mapCursorA;
		}

		MapCursor cursor = selected;
		ObjectDefinition definition = cursor.definition;
		PcmStream.handleComponentClick(definition, state, (byte) -56);

	}

	static final void invokeWidgetScript(ScriptState state, int dummy) {
		// Pops a widget id from the int stack. The group is found from the id's upper sixteen
		// bits: id 327683 (5 * 65536 + 3) gives 327683 >> 16 = 5, so widgetGroups[5] is used. The
		// widget, its group and the state all go to setWidgetValueFromStack.
		int index = (state.stackPointer -= 98312473) * -937710807;
		int widgetId = state.intStack[index];
		ObjectDefinition widget = ComponentScripts.getWidget(widgetId, 824165424);
		WidgetGroup group = CameraManager.widgetGroups[widgetId >> 16];
		ValueEnum.setWidgetValueFromStack(widget, group, state, 924689042);

	}

	static final void evaluateBinaryOp(ScriptState state, int dummy) {
		// Subtracts twice the constant that the single-value handlers subtract, then reads two
		// adjacent operands at the new position in order. Adding the single constant back before
		// writing the sumByKey result leaves a net change of one single-value pop, so two inputs
		// become one output.
		state.stackPointer -= 196624946;
		int first = state.intStack[state.stackPointer * -937710807];
		int second = state.intStack[state.stackPointer * -937710807 + 1];
		state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = OutgoingPacket.sumByKey(first, second, false, (byte) -67);

	}

	static final void concatStringInt(ScriptState state, int dummy) {
		// Takes a string from the object stack and an int from the int stack, then writes the
		// string with the int's decimal digits appended back onto the object stack. For example
		// "Level " and 5 give "Level 5", and String.valueOf turns a null string into "null" first.
		String text = (String) state.objectStack[(state.objectStackSize -= -46848683) * 639741949];
		int value = state.intStack[(state.stackPointer -= 98312473) * -937710807];
		state.objectStack[(state.objectStackSize -= 46848683) * 639741949 - 1] = new StringBuilder(String.valueOf(text)).append(value).toString();

	}

	public static IncommingOpcode[] getIncomingOpcodes(int dummy) {
		// Builds a new 160-entry array of the incoming opcode constants in numeric order, 0
		// through 159. The entry between OPCODE_82 and OPCODE_84 is map2, so index 83 holds map2.
		return (new IncommingOpcode[] {
			IncommingOpcode.OPCODE_0, IncommingOpcode.OPCODE_1, IncommingOpcode.OPCODE_2, IncommingOpcode.OPCODE_3, IncommingOpcode.OPCODE_4,
			IncommingOpcode.OPCODE_5, IncommingOpcode.OPCODE_6, IncommingOpcode.OPCODE_7, IncommingOpcode.OPCODE_8,
			IncommingOpcode.OPCODE_9, IncommingOpcode.OPCODE_10, IncommingOpcode.OPCODE_11, IncommingOpcode.OPCODE_12,
			IncommingOpcode.OPCODE_13, IncommingOpcode.OPCODE_14, IncommingOpcode.OPCODE_15, IncommingOpcode.OPCODE_16,
			IncommingOpcode.OPCODE_17, IncommingOpcode.OPCODE_18, IncommingOpcode.OPCODE_19, IncommingOpcode.OPCODE_20,
			IncommingOpcode.OPCODE_21, IncommingOpcode.OPCODE_22, IncommingOpcode.OPCODE_23, IncommingOpcode.OPCODE_24,
			IncommingOpcode.OPCODE_25, IncommingOpcode.OPCODE_26, IncommingOpcode.OPCODE_27, IncommingOpcode.OPCODE_28,
			IncommingOpcode.OPCODE_29, IncommingOpcode.OPCODE_30, IncommingOpcode.OPCODE_31, IncommingOpcode.OPCODE_32,
			IncommingOpcode.OPCODE_33, IncommingOpcode.OPCODE_34, IncommingOpcode.OPCODE_35, IncommingOpcode.OPCODE_36,
			IncommingOpcode.OPCODE_37, IncommingOpcode.OPCODE_38, IncommingOpcode.OPCODE_39, IncommingOpcode.OPCODE_40,
			IncommingOpcode.OPCODE_41, IncommingOpcode.OPCODE_42, IncommingOpcode.OPCODE_43, IncommingOpcode.OPCODE_44,
			IncommingOpcode.OPCODE_45, IncommingOpcode.OPCODE_46, IncommingOpcode.OPCODE_47, IncommingOpcode.OPCODE_48,
			IncommingOpcode.OPCODE_49, IncommingOpcode.OPCODE_50, IncommingOpcode.OPCODE_51, IncommingOpcode.OPCODE_52,
			IncommingOpcode.OPCODE_53, IncommingOpcode.OPCODE_54, IncommingOpcode.OPCODE_55, IncommingOpcode.OPCODE_56,
			IncommingOpcode.OPCODE_57, IncommingOpcode.OPCODE_58, IncommingOpcode.OPCODE_59, IncommingOpcode.OPCODE_60,
			IncommingOpcode.OPCODE_61, IncommingOpcode.OPCODE_62, IncommingOpcode.OPCODE_63, IncommingOpcode.OPCODE_64,
			IncommingOpcode.OPCODE_65, IncommingOpcode.OPCODE_66, IncommingOpcode.OPCODE_67, IncommingOpcode.OPCODE_68,
			IncommingOpcode.OPCODE_69, IncommingOpcode.OPCODE_70, IncommingOpcode.OPCODE_71, IncommingOpcode.OPCODE_72,
			IncommingOpcode.OPCODE_73, IncommingOpcode.OPCODE_74, IncommingOpcode.OPCODE_75, IncommingOpcode.OPCODE_76,
			IncommingOpcode.OPCODE_77, IncommingOpcode.OPCODE_78, IncommingOpcode.OPCODE_79, IncommingOpcode.OPCODE_80,
			IncommingOpcode.OPCODE_81, IncommingOpcode.OPCODE_82, IncommingOpcode.map2, IncommingOpcode.OPCODE_84,
			IncommingOpcode.OPCODE_85, IncommingOpcode.OPCODE_86, IncommingOpcode.OPCODE_87, IncommingOpcode.OPCODE_88,
			IncommingOpcode.OPCODE_89, IncommingOpcode.OPCODE_90, IncommingOpcode.OPCODE_91, IncommingOpcode.OPCODE_92,
			IncommingOpcode.OPCODE_93, IncommingOpcode.OPCODE_94, IncommingOpcode.OPCODE_95, IncommingOpcode.OPCODE_96,
			IncommingOpcode.OPCODE_97, IncommingOpcode.OPCODE_98, IncommingOpcode.OPCODE_99, IncommingOpcode.OPCODE_100,
			IncommingOpcode.OPCODE_101, IncommingOpcode.OPCODE_102, IncommingOpcode.OPCODE_103, IncommingOpcode.OPCODE_104,
			IncommingOpcode.OPCODE_105, IncommingOpcode.OPCODE_106, IncommingOpcode.OPCODE_107, IncommingOpcode.OPCODE_108,
			IncommingOpcode.OPCODE_109, IncommingOpcode.OPCODE_110, IncommingOpcode.OPCODE_111, IncommingOpcode.OPCODE_112,
			IncommingOpcode.OPCODE_113, IncommingOpcode.OPCODE_114, IncommingOpcode.OPCODE_115, IncommingOpcode.OPCODE_116,
			IncommingOpcode.OPCODE_117, IncommingOpcode.OPCODE_118, IncommingOpcode.OPCODE_119, IncommingOpcode.OPCODE_120,
			IncommingOpcode.OPCODE_121, IncommingOpcode.OPCODE_122, IncommingOpcode.OPCODE_123, IncommingOpcode.OPCODE_124,
			IncommingOpcode.OPCODE_125, IncommingOpcode.OPCODE_126,	IncommingOpcode.OPCODE_127, IncommingOpcode.OPCODE_128,
			IncommingOpcode.OPCODE_129, IncommingOpcode.OPCODE_130,	IncommingOpcode.OPCODE_131, IncommingOpcode.OPCODE_132,
			IncommingOpcode.OPCODE_133,	IncommingOpcode.OPCODE_134,	IncommingOpcode.OPCODE_135,	IncommingOpcode.OPCODE_136,
			IncommingOpcode.OPCODE_137,	IncommingOpcode.OPCODE_138,	IncommingOpcode.OPCODE_139,	IncommingOpcode.OPCODE_140,
			IncommingOpcode.OPCODE_141,	IncommingOpcode.OPCODE_142,	IncommingOpcode.OPCODE_143,	IncommingOpcode.OPCODE_144,
			IncommingOpcode.OPCODE_145,	IncommingOpcode.OPCODE_146,	IncommingOpcode.OPCODE_147,	IncommingOpcode.OPCODE_148,
			IncommingOpcode.OPCODE_149,	IncommingOpcode.OPCODE_150,	IncommingOpcode.OPCODE_151,	IncommingOpcode.OPCODE_152,
			IncommingOpcode.OPCODE_153,	IncommingOpcode.OPCODE_154,	IncommingOpcode.OPCODE_155,	IncommingOpcode.OPCODE_156,
			IncommingOpcode.OPCODE_157,	IncommingOpcode.OPCODE_158,	IncommingOpcode.OPCODE_159
		});
	}

	static final void invokeWidgetHandler(ScriptState state, int dummy) {
		// Uses the same widget and group lookup as invokeWidgetScript but passes them to
		// popStringToComponent instead. The group array is indexed directly, so an id whose upper
		// bits fall outside widgetGroups throws.
		int index = (state.stackPointer -= 98312473) * -937710807;
		int widgetId = state.intStack[index];
		ObjectDefinition widget = ComponentScripts.getWidget(widgetId, 1039944479);
		WidgetGroup group = CameraManager.widgetGroups[widgetId >> 16];
		TerrainDefinition.popStringToComponent(widget, group, state, 712632394);

	}

	static void clearCachesAndGc(int dummy) {
		// Runs the four cache and scene routines in this order, then calls System.gc, which the
		// JVM treats only as a request, before the final call on the shared graphics context.
		client.sessionManager.clear((byte) 0);
		EntityDefinition2.clearCachedModel((short) -4809);
		ShaderParticleRenderer.refreshScene(true, 1655316641);
		CacheFlusher.flushAll(1251184143);
		System.gc();
		ChecksumKey.graphicsContext.ba(2, 0);

	}

	static final void stopPlayback(ScriptState state, byte dummy) {
		// Pops one int and stores it as the playback preference before saveClientBuffer runs;
		// playbackActive is cleared only after the save call.
		Settings.preferences.setValue(Settings.preferences.playbackSetting, state.intStack[(state.stackPointer -= 98312473) * -937710807], 1608673897);
		MapIconLoader.saveClientBuffer(-1358477367);
		client.playbackActive = false;
	}

	/** Code 0 as a texture compression: none. */
	public static ModeFlag2 NONE = ONE;
	/** The texture formats materials ask for: formatted ARGB pixels, or the raw stored data. */
	public static TextureOptions MODE_A = TextureOptions.FORMATTED;
	public static TextureOptions RAW = TextureOptions.RAW;
}
