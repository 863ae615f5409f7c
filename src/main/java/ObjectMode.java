/**
 * Keeps three fixed modes and finds one by id, and carries script ops that pop their arguments
 * from a ScriptState int stack. sendClientSetting resolves the middle of three popped values to a
 * ModeEnum, falling back to the default, and sends all three as single bytes in one buffered
 * packet. replaceSceneEntity swaps the entry held under a global id in client.entityMap and
 * refreshes the model, widget and timed state tied to it.
 */
public class ObjectMode {

	public int value;
	static ObjectMode modeA = new ObjectMode(2, 6);
	static ObjectMode modeB = new ObjectMode(0, 4);
	int id;
	static ObjectMode modeC = new ObjectMode(1, 5);
	public static ObjectDefinitionLoader definitionLoader;
	/** The handlers the object lookup op picks by type id; nothing in the tree sets them. */
	static ObjectModeHandlers objectModes;

	/**
	 * Returns a new array on each call in declaration order A, B, C (ids 2, 0, 1), so changing it
	 * leaves the static fields untouched.
	 */
	static ObjectMode[] listModes() {
		return new ObjectMode[] { modeA, modeB, modeC };
	}

	/**
	 * Both fields are stored multiplied by constants; forId multiplies id by another constant
	 * before comparing, so compare ids through that path rather than against the raw field.
	 */
	ObjectMode(int id, int value) {
		this.id = id * -1347807801;
		this.value = value * 1093091727;
	}

	static ObjectMode[] allModes() {
		return new ObjectMode[] { modeA, modeB, modeC };
	}

	/**
	 * Scans the array from ObjectModeTable.getAll in order and returns the first mode whose scaled
	 * id equals the argument, or null when none does.
	 */
	public static ObjectMode forId(int id) {
		ObjectMode[] modes = ObjectModeTable.getAll(-1696578064);
		for (int index = 0; index < modes.length; index++) {
			ObjectMode mode = modes[index];
			if (mode.id * -1801511945 == id) {
				return mode;
			}
		}
		return null;
	}

	public static ObjectMode forIdAlt(int id) {
		ObjectMode[] modes = ObjectModeTable.getAll(-1603526734);
		for (int index = 0; index < modes.length; index++) {
			ObjectMode mode = modes[index];
			if (mode.id * -1801511945 == id) {
				return mode;
			}
		}
		return null;
	}

	static final void sendClientSetting(ScriptState state, int _ignored_) {
		state.stackPointer -= 294937419;
		// The three arguments sit at the new stack pointer and the two slots after it, read in
		// push order.
		client.clientSettingId = state.intStack[state.stackPointer * -937710807] * -543658747;
		ModeEnum.activeMode = ModeEnum.forId(state.intStack[-937710807 * state.stackPointer + 1], 1358310679);
		// An unknown mode id falls back to ModeEnum.defaultMode, so the later activeMode.value
		// read never hits null.
		if (ModeEnum.activeMode == null) {
			ModeEnum.activeMode = ModeEnum.defaultMode;
		}
		client.clientSettingValue = state.intStack[-937710807 * state.stackPointer + 2] * 270226877;
		PacketContext outgoingPacketBufferStore = ConnectionManager.createPacketContext(883808512);
		OutgoingPacket buffer = PacketFactory.createOutgoingPacket(OutgoingOpcode.bufferOpcode, outgoingPacketBufferStore.cipher, (byte) 1);
		buffer.buffer.writeByte(-745252915 * client.clientSettingId, -765864773);
		buffer.buffer.writeByte(ModeEnum.activeMode.value * 1300379885, -765864773);
		buffer.buffer.writeByte(client.clientSettingValue * 741772693, -765864773);
		outgoingPacketBufferStore.enqueueBuffered(buffer, (byte) 119);
	}

	public static final TileNode replaceSceneEntity(int globalId, TileNode mouseEntry, int[] orientationFlagArray, boolean requestRebuild, int _ignored_) {
		// Any entry already stored under globalId is removed first, passing whether its tileX
		// differs from the new entry's; mouseEntry must not be null because its tileX is read
		// unconditionally.
		TileNode oldEntry = (TileNode) client.entityMap.get(globalId);
		if (oldEntry != null) {
			SceneLoader.removeSpawnedEntity(oldEntry, mouseEntry.tileX * -165881631 != -165881631 * oldEntry.tileX, requestRebuild, 1439540900);
		}
		client.entityMap.put(mouseEntry, globalId);
		ObjectDefinition5.loadModelIfAbsent(mouseEntry.tileX * -165881631, orientationFlagArray, 2089141194);
		ObjectDefinition childWidget = WidgetLookup.getWidget(globalId, -1382599608);
		if (childWidget != null) {
			WidgetUpdater.invalidate(childWidget, -1709685742);
		}
		if (client.pendingDefinition != null) {
			WidgetUpdater.invalidate(client.pendingDefinition, 1576168426);
			client.pendingDefinition = null;
		}
		RegionTools.expireTimedEntries(-714910040);
		if (childWidget != null) {
			// The upper 16 bits of the widget's definition id select its group in
			// CameraManager.widgetGroups.
			TextRenderer.configureFont(CameraManager.widgetGroups[34646887 * childWidget.definitionId >>> 16], childWidget, !requestRebuild, 2035312519);
		}
		if (!requestRebuild) {
			DebugConsole.loadWidgetChildren(mouseEntry.tileX * -165881631, orientationFlagArray, 1432041838);
		}
		if (!requestRebuild && 1231941283 * client.pendingWidgetId != -1) {
			ObjectEffect.loadWidgetComponents(1231941283 * client.pendingWidgetId, 1, (short) 23664);
		}
		return mouseEntry;
	}

	public static int hashBytes(byte[] streamBuffer, int length, int _ignored_) {
		return WidgetGroup.hash(streamBuffer, 0, length, 2061448718);
	}

	static final void popComponentSizes(ObjectDefinition objectDef, WidgetGroup _ignored, ScriptState scriptState, short _ignoredShort_) {
		// Pops four ints and assigns them in push order to sizeA, sizeB, sizeC and widthHint; the
		// group and short arguments are not read.
		scriptState.stackPointer -= 393249892;
		objectDef.sizeA = 1939415325 * scriptState.intStack[-937710807 * scriptState.stackPointer];
		objectDef.sizeB = 2010034261 * scriptState.intStack[scriptState.stackPointer * -937710807 + 1];
		objectDef.sizeC = 360557533 * scriptState.intStack[scriptState.stackPointer * -937710807 + 2];
		objectDef.widthHint = -813984545 * scriptState.intStack[scriptState.stackPointer * -937710807 + 3];
		WidgetUpdater.invalidate(objectDef, 900082328);
	}

	/**
	 * Same as sendClientSetting.
	 */
	static final void applyClientSetting(ScriptState state, int unused) {
		sendClientSetting(state, unused);
	}

	/**
	 * Same as popComponentSizes.
	 */
	static final void setWidgetBounds(ObjectDefinition objectDef, WidgetGroup group, ScriptState scriptState, short unused) {
		popComponentSizes(objectDef, group, scriptState, unused);
	}
}
