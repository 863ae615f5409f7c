/**
 * Holds ParamEntry objects decoded from the paramMode group of a cache index, sized by that
 * group's file count. With loadAll, every file is read under the index's lock and decoded during
 * construction, and a missing file leaves a default entry. Negative lookups return a fresh empty
 * entry. Two static script handlers pop ints from a ScriptState to set a component's fields or to
 * load a widget.
 */
public class EntryTable {

	int entryCount;
	CacheIndex cacheIndex;
	ParamEntry[] entries;

	/**
	 * When loadAll is false the entries array is never created, so a non-negative lookup throws
	 * NullPointerException.
	 */
	public EntryTable(ArchiveManager archiveManager, Language language, CacheIndex cacheIndex, boolean loadAll) {
		this.cacheIndex = cacheIndex;
		this.entryCount = this.cacheIndex.getFileCount(BitMode.paramMode.code * 2022937823, 878975032) * 404891441;
		if(loadAll) {
			this.entries = new ParamEntry[this.entryCount * -229649967];

			for(int id = 0; id < this.entryCount * -229649967; ++id) {
				CacheIndex index = this.cacheIndex;
				byte[] data;
				// Reads are serialized on the shared cacheIndex, the same lock FileCache takes for
				// its index.
				synchronized(this.cacheIndex) {
					data = this.cacheIndex.getFileBytes(BitMode.paramMode.code * 2022937823, id, (byte)78);
				}

				ParamEntry entry = new ParamEntry();
				if(data != null) {
					entry.readParameters(new RS2Buffer(data), -1643575676, id);
				}

				this.entries[id] = entry;
			}

		}
	}

	public ParamEntry getEntry(int id) {
		// Negative ids get a new entry each call that is never stored; ids past the array throw
		// ArrayIndexOutOfBoundsException.
		return id < 0 ? new ParamEntry() : this.entries[id];
	}

	public ParamEntry getEntryAlt(int id) {
		return id < 0 ? new ParamEntry() : this.entries[id];
	}

	public ParamEntry getEntryAlt2(int id, byte unused) {
		return id < 0 ? new ParamEntry() : this.entries[id];
	}

	static final void setWidgetPosition(ObjectDefinition component, WidgetGroup group, ScriptState state, byte unused) {
		state.stackPointer -= 294937419;
		component.sizeX = state.intStack[state.stackPointer * -937710807] * 2146914853;
		component.wallType = state.intStack[-937710807 * state.stackPointer + 1] * -1713484117;
		component.clipType = state.intStack[state.stackPointer * -937710807 + 2] * -69152269;
		WidgetUpdater.invalidate(component, -1997638313);
	}

	static final void loadWidgetByStack(ScriptState state, int unused) {
		int widgetId = state.intStack[(state.stackPointer -= 98312473) * -937710807];
		ObjectDefinition component = ComponentScripts.getWidget(widgetId, -439970520);
		// The high 16 bits pick the group: widget id 0x00050003 uses widgetGroups[5].
		WidgetGroup group = CameraManager.widgetGroups[widgetId >> 16];
		IcmpShutdownTask.popStringInto(component, group, state, 6110078);
	}
}
