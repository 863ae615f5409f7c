/**
 * Loads ArrayEntry definitions by id through a 128-entry ObjectCache, reading and decoding bytes
 * from cacheIndex only on a miss. BitMode.defaultMode splits the id into a group and a file within
 * it, and the decoded entry is stored back under the same id. The cache is locked for each get,
 * store and reset, but not across the load.
 */
public class DefinitionCache {
	CacheIndex cacheIndex;
	ObjectCache cache = new ObjectCache(128);
	public static CacheIndex sharedIndex;

	public ArrayEntry getDefinition(int i) {
		ObjectCache lock = this.cache;
		ArrayEntry definition;
		synchronized (lock) {
			definition = (ArrayEntry) this.cache.get(i);
		}
		if (definition != null) {
			return definition;
		}
		// The lock is released between the lookup and the store below, so two threads missing the
		// same id can both decode it.
		byte[] data = this.cacheIndex.getFileBytes((BitMode.defaultMode.extractBits(i, -1660690736)),
				(BitMode.defaultMode.lowBits(i, -8158110)), (byte) 40);
		definition = new ArrayEntry();
		// When no bytes come back, an empty, undecoded entry is still cached and returned, so the
		// missing file isn't read again while that entry stays cached.
		if (data != null) {
			definition.decode(new RS2Buffer(data), 1519263528);
		}
		ObjectCache storeLock = this.cache;
		synchronized (storeLock) {
			this.cache.store(definition, i);
		}
		return definition;
	}

	/**
	 * Same lookup and load as getDefinition; the second argument is not read.
	 */
	public ArrayEntry getDefinitionWithFlags(int i, int unused) {
		ObjectCache lock = this.cache;
		ArrayEntry definition;
		synchronized (lock) {
			definition = (ArrayEntry) this.cache.get(i);
		}
		if (definition != null) {
			return definition;
		}
		byte[] data = this.cacheIndex.getFileBytes((BitMode.defaultMode.extractBits(i, -633506658)),
				(BitMode.defaultMode.lowBits(i, -643878895)), (byte) 33);
		definition = new ArrayEntry();
		if (data != null) {
			definition.decode(new RS2Buffer(data), 335731091);
		}
		ObjectCache storeLock = this.cache;
		synchronized (storeLock) {
			this.cache.store(definition, i);
		}
		return definition;
	}

	/**
	 * Empties the cache under its lock (the cache reset, MenuActionDispatcher.resetAllCaches); the
	 * argument is not read.
	 */
	public void clearCache(byte unused) {
		synchronized (this.cache) {
			this.cache.reset((byte) 64);
		}
	}

	public DefinitionCache(ArchiveManager archiveManager, Language language,
			CacheIndex cacheRef) {
		this.cacheIndex = cacheRef;
		// A null cacheRef is accepted, and the group and file count queries are then skipped.
		if (this.cacheIndex != null) {
			int i = this.cacheIndex.getGroupCount(-1731959375) - 1;
			BitMode.defaultMode.bitValue(2067222023);
			this.cacheIndex.getFileCount(i, -1191665712);
		}
	}

	static final void getStringOp(ScriptState state, int unused) {
		int widgetId = state.intStack[(state.stackPointer -= 98312473) * -937710807];
		ObjectDefinition widget = (ComponentScripts.getWidget(widgetId, 2023692538));
		state.objectStack[((state.objectStackSize -= 46848683) * 639741949 - 1)] = widget.name;
	}

	public static void reloadEntry(int id, byte dummy) {
		KeyedNode definitionEntry = DisplayMode2.getOrCreate(3, id);
		definitionEntry.reload(79635037);
	}

	/** Cache indexes the loaders open at start (the loading steps wait on them). */
	public static CacheIndex definitionCacheIndex;
	public static CacheIndex definitionIndex;
}
