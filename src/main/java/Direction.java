/**
 * Builds six Direction constants, each from an index and a value that the constructor stores
 * multiplied by fixed keys. getValue multiplies the stored value by the pairing key, which gives
 * back the constructor's value. The class also holds static helpers: a cache reset, two script
 * handlers that pop a component id and pass the component and its WidgetGroup on, and a mask-table
 * selector.
 */
public class Direction implements Identifiable {
	static Direction DIRECTION_1 = new Direction(1, 2);
	static Direction DIRECTION_5 = new Direction(5, 6);
	static Direction DIRECTION_4 = new Direction(4, 3);
	int value;
	static Direction DIRECTION_0 = new Direction(0, 5);
	static Direction DIRECTION_3 = new Direction(3, 4);
	static Direction DIRECTION_2 = new Direction(2, 1);
	int index;

	Direction(int index, int value) {
		this.index = index * 162316221;
		this.value = value * 1669865309;
	}

	/**
	 * The stored key times 1196305653 wraps back to the plain value, so DIRECTION_2, built with
	 * value 1, returns 1 here; the byte argument is ignored.
	 */
	@Override
	public int getValue(byte unused) {
		return this.value * 1196305653;
	}

	@Override
	public int getIndex() {
		return this.value * 1196305653;
	}

	
	/**
	 * Clears ObjectDefinition's caches, then drops EntityDefinitionCache's byteBuffers by nulling
	 * the reference.
	 */
	public static void clearCache() {
	    ObjectDefinition.clearCaches();
	    
	    EntityDefinitionCache.byteBuffers = null;
	}

	/** Same as clearCache(). */
	public static void clearCache(int unused) {
		clearCache();
	}

	/**
	 * Pops a component id whose top 16 bits select the WidgetGroup, so id 0x00050003 uses
	 * widgetGroups[5].
	 */
	static final void executeSetWidget(ScriptState state, int unused) {
		int componentForIntEntry = state.intStack[(state.stackPointer -= 98312473) * -937710807];
		ObjectDefinition widget_3 = ComponentScripts.getWidget(componentForIntEntry, -272996473);
		WidgetGroup componentInstance_3 = CameraManager.widgetGroups[componentForIntEntry >> 16];
		WidgetSetters.apply(widget_3, componentInstance_3, state, 915462568);
	}
	/**
	 * Same pop and group lookup as executeSetWidget, but hands the pair to executeStringOp.
	 */
	static final void executeSetWidgetAlt(ScriptState state, int unused) {
		int menuId = state.intStack[(state.stackPointer -= 98312473) * -937710807];
		ObjectDefinition componentDefinition = ComponentScripts.getWidget(menuId, -258867162);
		WidgetGroup componentRoot = CameraManager.widgetGroups[menuId >> 16];
		DefinitionLoader2.executeStringOp(componentDefinition, componentRoot, state, -571209819);
	}
	/**
	 * Chooses longMasks when kindId equals either alternate kind's id, else shortMasks; rotation &
	 * 3 keeps the index in 0..3, so rotation 6 reads entry 2.
	 */
	static int selectRotationTable(int kindId, int rotation, int unused) {
		return -1372814303 * OpcodeKind.alternateKind.id != kindId && kindId != OpcodeKind.secondAlternateKind.id * -1372814303 ? AnimatedSceneObject.shortMasks[rotation & 3] : AnimatedSceneObject.longMasks[rotation & 3];
	}

	// The six directions by name, in index order.
	public static Direction NORTH = DIRECTION_0;
	public static Direction EAST = DIRECTION_1;
	public static Direction SOUTH = DIRECTION_2;
	public static Direction WEST = DIRECTION_3;
	public static Direction UP = DIRECTION_4;
	public static Direction DOWN = DIRECTION_5;
}
