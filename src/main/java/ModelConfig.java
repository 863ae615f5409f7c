/**
 * Decodes an opcode-driven config record from an RS2Buffer into three requirement lists, four
 * conditions, two sizes and a flag. It also carries widget script handlers and a game-event
 * trigger. The constructor fetches the file from the cache index and decodes it at once.
 * decodeConfig and decodeConfigFields apply the same opcode table. Handlers that pop a component
 * id use its high 16 bits to pick the widget group.
 */
public class ModelConfig {

	public RequirementList requirementsA;

	public Condition lookupB;

	public Condition lookupC;

	public Condition lookupD;

	public Condition lookupA;

	public RequirementList requirementsB;

	public RequirementList requirementsC;

	public int sizeX;

	public int sizeY;

	public boolean flagged;

	static long timestamp;

	void decodeConfig(RS2Buffer buffer) {
		while (true) {
			// Opcode 0 ends the record, and fields whose opcodes never appear keep null, 0 or
			// false. An unknown opcode reads nothing more, so the byte after it is taken as the
			// next opcode.
			int opcode = buffer.readUnsignedByte(-700559597);
			if (opcode == 0) {
				return;
			} else if (1 == opcode) {
				lookupA = BehaviorType.decode(buffer, -211726339);
			} else if (opcode == 2) {
				lookupB = BehaviorType.decode(buffer, 1609015627);
			} else if (3 == opcode) {
				lookupC = BehaviorType.decode(buffer, 1740493121);
			} else if (4 == opcode) {
				lookupD = BehaviorType.decode(buffer, -270708026);
			} else if (opcode == 5) {
				requirementsB = RequirementList.readIdList(buffer);
			} else if (opcode == 6) {
				requirementsA = RequirementList.readIdList(buffer);
			} else if (7 == opcode) {
				requirementsC = RequirementList.readIdList(buffer);
			} else if (opcode == 8) {
				// Opcodes 8 to 10 are decoded and discarded so their bytes are consumed and the
				// next opcode is read at the right place.
				BehaviorType.decode(buffer, 540723794);
			} else if (9 == opcode) {
				BehaviorType.decode(buffer, 715402083);
			} else if (opcode == 10) {
				BehaviorType.decode(buffer, 1093085443);
			} else if (11 == opcode) {
				flagged = true;
			} else if (opcode == 12) {
				// Both sizes are stored multiplied by the constants shown, not raw.
				sizeX = buffer.readInt_(-298499508) * -1676237067;
			} else if (13 == opcode) {
				sizeY = buffer.readInt_(1759031622) * 1188743735;
			}
		}
	}

	/**
	 * Creates a new ModelConfig from a cache file.
	 *
	 * @param index The cache index to read the config from.
	 */
	public ModelConfig(CacheIndex index) {
		// The file id is CacheIndexType.MODEL.id scaled by -1281620235.
		byte[] data = index.getFile(CacheIndexType.MODEL.id * -1281620235, 749605384);
		// Decoding here means every field is set once the constructor returns.
		decodeConfigFields(new RS2Buffer(data), -1625796245);
	}

	/**
	 * Same opcode table as decodeConfig, differing only in the extra arguments passed to decode
	 * and readInt_.
	 */
	void decodeConfigFields(RS2Buffer buffer, int unused) {
		while (true) {
			int opcode = buffer.readUnsignedByte(-700559597);
			if (opcode == 0) {
				return;
			} else if (1 == opcode) {
				lookupA = BehaviorType.decode(buffer, -300518186);
			} else if (opcode == 2) {
				lookupB = BehaviorType.decode(buffer, 1455486471);
			} else if (3 == opcode) {
				lookupC = BehaviorType.decode(buffer, 775786490);
			} else if (4 == opcode) {
				lookupD = BehaviorType.decode(buffer, 2049980604);
			} else if (opcode == 5) {
				requirementsB = RequirementList.readIdList(buffer);
			} else if (opcode == 6) {
				requirementsA = RequirementList.readIdList(buffer);
			} else if (7 == opcode) {
				requirementsC = RequirementList.readIdList(buffer);
			} else if (opcode == 8) {
				BehaviorType.decode(buffer, 1635318389);
			} else if (9 == opcode) {
				BehaviorType.decode(buffer, 1942507664);
			} else if (opcode == 10) {
				BehaviorType.decode(buffer, 602234131);
			} else if (11 == opcode) {
				flagged = true;
			} else if (opcode == 12) {
				sizeX = buffer.readInt_(-1034231901) * -1676237067;
			} else if (13 == opcode) {
				sizeY = buffer.readInt_(483794331) * 1188743735;
			}
		}
	}

	static final void init(boolean show, ScriptState scriptState, int unused) {
		int componentId = scriptState.intStack[(scriptState.stackPointer -= 98312473) * -937710807];
		ObjectDefinition widgetConfig = ComponentScripts.getWidget(componentId, -499237835);
		// componentId 0x00050003, for example, selects group 5.
		WidgetGroup widgetIF = CameraManager.widgetGroups[componentId >> 16];
		if (show) {
			ActiveItemState.show(widgetIF, widgetConfig, -16711936);
		} else {
			LoadUtilA.hide(widgetIF, widgetConfig, 1747510820);
		}
	}

	static final void setFlagFromStack(ObjectDefinition widgetConfig, WidgetGroup widgetIF, ScriptState state, short unused) {
		// Only exactly 1 enables the flag; any other popped value, such as 0 or 2, disables it
		// before invalidate is called.
		if (state.intStack[(state.stackPointer -= 98312473) * -937710807] == 1) {
			widgetConfig.flagEnabled = true;
		} else {
			widgetConfig.flagEnabled = false;
		}

		WidgetUpdater.invalidate(widgetConfig, 413646198);
	}

	static final void runCallbackFromStack(ScriptState state, short unused) {
		int componentId = state.intStack[(state.stackPointer -= 98312473) * -937710807];
		ObjectDefinition widgetConfig = ComponentScripts.getWidget(componentId, -2058796765);
		WidgetGroup widgetIF = CameraManager.widgetGroups[componentId >> 16];
		PacketPool.execute(widgetConfig, widgetIF, false, 0, state, (byte) 118);
	}

	static final void lookupTableAValue(ScriptState state, short unused) {
		int key = state.intStack[(state.stackPointer -= 98312473) * -937710807];
		// The key is popped and the result pushed into the same slot, so stack depth is unchanged.
		state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = Settings.preferences.tableA.lookup(key, 1943750863);
	}

	static final void lookupTableBValue(ScriptState state, int unused) {
		int key = state.intStack[(state.stackPointer -= 98312473) * -937710807];
		state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = Settings.preferences.tableB.lookup(key, 28468067);
	}

	public static void queueGameEvent(int low, int high, byte unused) {
		// high fills the upper 32 bits and low the lower 32 bits, so high 1 and low 2 give
		// 0x100000002, under type 19.
		KeyedNode gameEvent = DisplayMode2.getOrCreate(19, (long) high << 32 | (long) low);
		gameEvent.fire(1915657492);
	}
}
