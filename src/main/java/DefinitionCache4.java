/*
 * Loads NPC definitions by id from a cache index and keeps them in a 64-entry object cache; the
 * same class also holds static helpers: a triangle-rendering timer, handlers that work on a
 * ScriptState's int and object stacks, a pool of coordinate objects and a slot-table reset.
 * getDefinition, loadDefinition and fetchDefinition share one path: check the object cache, read
 * the file bytes on a miss, decode them into a new definition, store it and return it. The object
 * cache and the index are locked separately, each only for its own step. Each other instance
 * method, apart from the constructor, only calls expireEntries, releaseMarked or reset on the
 * object cache while holding its lock.
 */
import java.awt.Canvas;

public class DefinitionCache4 {

	CacheIndex cacheIndex;

	public static NpcDefinition defaultDefinition = new NpcDefinition();
	/**
	 * Every read and write of this cache in the class is synchronized on the cache object itself.
	 */
	ObjectCache objectCache = new ObjectCache(64);
	DefinitionDecoder decoder;

	/**
	 * Returns the cached definition when present. On a miss it reads the bytes, decodes them into
	 * a new definition whose cache field points back here, stores that definition under the id and
	 * returns it. Two threads that miss on the same id at once will each decode and each store.
	 */
	public NpcDefinition getDefinition(int definitionId) {
		NpcDefinition basedefinition;
		synchronized (this.objectCache) {
			basedefinition = (NpcDefinition) this.objectCache.get(definitionId);
		}

		if (basedefinition != null) {
			return basedefinition;
		}

		byte[] definitionData;
		// The index lock covers only the read; decoding and storing happen after it is released.
		synchronized (this.cacheIndex) {
			definitionData = this.cacheIndex.getFileBytes(BitMode.DEFINITIONS.code * 2022937823, definitionId, (byte) 3);
		}

		basedefinition = new NpcDefinition();
		basedefinition.cache = this;

		// With no file for this id, an undecoded definition is still stored, so later lookups
		// return it without reading the index again.
		if (definitionData != null) {
			basedefinition.decodeLoopVariant(new RS2Buffer(definitionData), 1940945966);
		}

		synchronized (this.objectCache) {
			this.objectCache.store(basedefinition, definitionId);
			return basedefinition;
		}
	}

	/**
	 * removeEntryAt, evictEntry, discardEntry and releaseEntry make this same expireEntries call
	 * and differ only in the byte constant.
	 */
	public void removeEntry(int key) {
		synchronized (objectCache) {
			objectCache.expireEntries(key, (byte) -77);
		}
	}

	public DefinitionCache4(ArchiveManager archiveManager, Language language, CacheIndex cacheIndex, DefinitionDecoder decoder) {
		this.cacheIndex = cacheIndex;
		this.cacheIndex.getFileCount(BitMode.DEFINITIONS.code * 2022937823, -1533280853);
		this.decoder = decoder;
	}

	/**
	 * resetCache and purgeCache make this same reset call with other byte constants.
	 */
	public void resetEntries(int dummy) {
		synchronized (objectCache) {
			this.objectCache.reset((byte) 45);
		}
	}

	public void removeEntryAt(int key, int dummy) {
		ObjectCache cache = this.objectCache;
		synchronized (cache) {
			this.objectCache.expireEntries(key, (byte) -3);
		}
	}

	/**
	 * Follows the same path as getDefinition, as does fetchDefinition; only the constants passed
	 * to getFileBytes and decodeLoopVariant differ.
	 */
	public NpcDefinition loadDefinition(int definitionId) {
		NpcDefinition basedefinition;
		synchronized (objectCache) {
			basedefinition = (NpcDefinition) objectCache.get(definitionId);
		}

		if (basedefinition != null)
			return basedefinition;
		byte[] definitionData;
		CacheIndex cacheIndex = this.cacheIndex;
		synchronized (this.cacheIndex) {
			definitionData = cacheIndex.getFileBytes(BitMode.DEFINITIONS.code * 2022937823, definitionId, (byte) 11);
		}

		basedefinition = new NpcDefinition();
		basedefinition.cache = this;
		if (definitionData != null)
			basedefinition.decodeLoopVariant(new RS2Buffer(definitionData), 2079265030);
		synchronized (this.objectCache) {
			objectCache.store(basedefinition, definitionId);
			return basedefinition;
		}

	}

	public NpcDefinition fetchDefinition(int definitionId, byte dummy) {
		NpcDefinition basedefinition;
		synchronized (objectCache) {
			basedefinition = (NpcDefinition) objectCache.get(definitionId);
		}

		if (basedefinition != null)
			return basedefinition;
		byte[] definitionData;
		CacheIndex cacheIndex = this.cacheIndex;
		synchronized (this.cacheIndex) {
			definitionData = cacheIndex.getFileBytes(BitMode.DEFINITIONS.code * 2022937823, definitionId, (byte) 65);
		}

		basedefinition = new NpcDefinition();
		basedefinition.cache = this;
		if (definitionData != null)
			basedefinition.decodeLoopVariant(new RS2Buffer(definitionData), 1972345518);
		synchronized (this.objectCache) {
			objectCache.store(basedefinition, definitionId);
			return basedefinition;
		}

	}

	/**
	 * clearCache, clearAll and flushAll make this same releaseMarked call with other short
	 * constants.
	 */
	public void flushCache() {
		synchronized (objectCache) {
			objectCache.releaseMarked((short) -3836);
		}

	}

	public void resetCache() {
		synchronized (objectCache) {
			objectCache.reset((byte) 68);
		}

	}

	public void purgeCache() {
		synchronized (objectCache) {
			objectCache.reset((byte) 48);
		}

	}

	public void clearCache(int dummy) {
		synchronized (objectCache) {
			objectCache.releaseMarked((short) -14593);
		}

	}

	public void evictEntry(int key) {
		synchronized (objectCache) {
			objectCache.expireEntries(key, (byte) -70);
		}

	}

	public void discardEntry(int key) {
		synchronized (objectCache) {
			objectCache.expireEntries(key, (byte) -26);
		}

	}

	public void releaseEntry(int key) {
		synchronized (objectCache) {
			objectCache.expireEntries(key, (byte) -102);
		}

	}

	public void clearAll() {
		synchronized (objectCache) {
			objectCache.releaseMarked((short) -27621);
		}

	}

	public void flushAll() {
		synchronized (objectCache) {
			objectCache.releaseMarked((short) -13811);
		}

	}

	static int counter;
	
	/**
	 * Times 10000 identical triangle draws on a new 100 by 100 canvas and returns the difference
	 * of two getAdjustedTime readings, cast to int, in that method's units. The drawTriangle and
	 * clearAll calls run after the second reading, so they are not timed.
	 */
	public static int benchmarkRendering(int dummy) {
		Canvas canvas = new Canvas();
		canvas.setSize(100, 100);
		GraphicsContext renderer = RenderFactory.createContext(0, canvas, null, null, 0, 1613724499);
		long start = LoadMode.getAdjustedTime(-1261595957);
		for (int iteration = 0; iteration < 10000; iteration++)
			renderer.renderTriangle(5, 10, 100.0F, 75, 50, 100.0F, 15, 90, 100.0F, -65536, -65536, -65536, 1);
		int elapsed = (int) (LoadMode.getAdjustedTime(450040229) - start);
		renderer.drawTriangle(0, 0, 100, 100, -16777216, -2125755863);
		renderer.clearAll(1306708189);
		return elapsed;
	}

	static final void joinStrings(ScriptState state, byte dummy) {
		// The string count is the instruction's int operand, not a value from the int stack.
		int count = state.intOperands[state.versionKey * 1651565071];
		// Shrinks the object stack by the operand count; the join then takes that many strings
		// starting at the new stack size, and the result is written back onto the object stack.
		state.objectStackSize -= count * -46848683;
		String joined = ConditionMatcher.joinStrings(state.objectStack, 639741949 * state.objectStackSize, count, -1463492875);
		state.objectStack[(state.objectStackSize -= 46848683) * 639741949 - 1] = joined;

	}

	/**
	 * Reads a widget id from the int stack, looks up the widget and writes its contrast value over
	 * the id. The pointer is lowered and then raised by the same constant, so it ends where it
	 * started.
	 */
	static final void pushDefinitionField(ScriptState state, int dummy) {
		int index = (state.stackPointer -= 98312473) * -937710807;
		int widgetId = state.intStack[index];
		ObjectDefinition definition = ComponentScripts.getWidget(widgetId, 1031947221);
		state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = definition.contrast * -1873816095;

	}

	/**
	 * With an empty pool it returns a new instance. Otherwise it shrinks the pool size, resets the
	 * coordinates of the entry at the new size and returns that entry. The pool array is locked
	 * for both the check and the removal.
	 */
	public static PooledCoords acquireBuffer(int x1, int y1, int x2, int y2, int dummy) {
		synchronized (PooledCoords.pool) {
			if (PooledCoords.poolSize * 1648679537 == 0) {
				return new PooledCoords(x1, y1, x2, y2);
			}
			// Reuse the last pooled instance
			PooledCoords.pool[(PooledCoords.poolSize -= 1988863633) * 1648679537].setCoords(x1, y1, x2, y2, (short) -14931);
			return PooledCoords.pool[1648679537 * PooledCoords.poolSize];
		}
	}

	static void resetTableState(int key, boolean checkSize, int dummy) {

		// Does nothing when the lookup finds no entry. Otherwise every slot id becomes -1 and
		// every count becomes 0; slotCounts must be at least as long as slotIds.
		ModelSlotCache tableEntry = SlotCacheLookup.lookup(key, checkSize, -1030701238);
		if (tableEntry != null) {

			for (int j = 0; j < tableEntry.slotIds.length; j++) {
				tableEntry.slotIds[j] = -1;
				tableEntry.slotCounts[j] = 0;
			}

		}
	}
}
