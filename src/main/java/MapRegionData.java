/**
 * Holds where one map region entry sits: two alignments, position, origin, size and depth, with
 * each int stored as its argument times a constant. Both type queries return null, and
 * getSourceType goes through getLayerType to getTypeFor, so an override of either changes the sort
 * kind. The static methods are helpers: an index rotation, a scene reset, and script handlers that
 * read or write ScriptState stacks.
 */
public class MapRegionData implements TypeProvider {
	public int depth;
	public Alignment alignment;
	public int x;
	public int y;
	public Alignment2 alignment2;
	public int width;
	public int height;
	public int originX;
	public int originY;

	@Override
	public ScreenMode getDefaultType() {
		return null;
	}

	@Override
	public ScreenMode getTypeFor(int dummy) {
		return null;
	}

	/**
	 * The layer of this entry; the kinds with a layer of their own override it.
	 */
	public ScreenMode getLayerType(int unused) {
		return getTypeFor(unused);
	}

	/**
	 * Must return the same layer as the one-argument form.
	 */
	public ScreenMode getLayerType() {
		return getDefaultType();
	}

	/**
	 * The kind the loading-screen tables sort this entry by: the layer of its kind of record.
	 */
	@Override
	public ScreenMode getSourceType(int unused) {
		return getLayerType(unused);
	}

	/**
	 * The parameter order is not the field order: originX and originY come before width, and y
	 * comes last, so callers must pass arguments in this order.
	 */
	MapRegionData(Alignment2 alignment2, Alignment alignment,
			int x, int originX, int originY, int width,
			int height, int depth, int y) {
		this.alignment2 = alignment2;
		this.alignment = alignment;
		this.x = 379979537 * x;
		this.originX = -1329688827 * originX;
		this.originY = 1469094733 * originY;
		this.width = -1353839609 * width;
		this.height = 1226430187 * height;
		this.depth = -153615211 * depth;
		this.y = 1903026501 * y;
	}

	/**
	 * Masks rotation to 0 to 3, then returns x, y, 7-x or 7-y in that order; for example, x 2, y 5
	 * and rotation 6 mask to 2 and give 5.
	 */
	public static int rotateIndex(int x, int y, int rotation,
			int dummy) {
		rotation &= 3;
		return rotation == 0 ? x : (1 == rotation ? y
				: (2 == rotation ? 7 - x : 7 - y));
	}

	/**
	 * Releases the loading track, closes the menu, restores the cache entry from four scaled
	 * counters and clears two cached sprites.
	 */
	public static void resetScene(int dummy) {
		MusicManager.releaseLoadingTrack(600328809);
		ClientState.menuOpen = false;
		CacheEntry.restore(-1625796245 * CounterHolder.counter,
				1044377915 * TimingSource.scratchCounter,
				-1648118145 * ColourTable.size,
				555776189 * DateFormatter.tickCounter, (byte) 106);
		PrimaryMenuSlot.cachedSprite = null;
		ScriptActions.cachedSprite = null;
	}

	static final void getNameOfId(ScriptState state, byte dummy) {
		// Reads an int from intStack after moving stackPointer back, and uses it as the index of
		// the world entry to look up.
		int pointer = state.intStack[(state.stackPointer -= 98312473)
				* -937710807];
		WorldEntry entry = TextInputHandler.getEntryByIndex(pointer,
				(byte) -5);
		String name = "";
		// Falls back to an empty string when there is no entry or the entry has no title.
		if(null != entry && entry.title != null) name = entry.title;
		// Writes the chosen name into objectStack at the slot given by the moved objectStackSize.
		state.objectStack[(state.objectStackSize -= 46848683) * 639741949
				- 1] = name;
	}

	static final void isFlagSet(ScriptState state, int dummy) {
		// Writes 1 only when the preferences loader is ready and the graphics context is active,
		// and 0 otherwise.
		state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = (Settings.preferences.loader
				.isReady(1075848233) && ChecksumKey.graphicsContext.isActive() ? 1 : 0);
	}

	static final void applyDirectedAction(ScriptState state, int dummy) {
		// Makes the same cursor choice as the other handlers: mapCursorB when useSecondary is set.
		MapCursor cursor = (state.useSecondary ? state.mapCursorB
				: state.mapCursorA);
		ObjectDefinition object = cursor.definition;
		WidgetGroup widget = cursor.group;
		ObjectDefinition5.clearTargetStrings(object, widget, state,
				(byte) -4);
	}

	static final void checkPlayerState(ScriptState state, int dummy) {
		// Writes 1 when preferences.tasks reports enabled, and 0 otherwise.
		state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = (Settings.preferences.tasks
				.isEnabled(953035885) ? 1 : 0);
	}

	static final void applyTimedAction(ScriptState state, int dummy) {
		MapCursor cursor = (state.useSecondary ? state.mapCursorB
				: state.mapCursorA);
		ObjectDefinition object = cursor.definition;
		WidgetGroup widget = cursor.group;
		Descriptor.applyDelayed(object, widget, state, (byte) 95);
	}
}
