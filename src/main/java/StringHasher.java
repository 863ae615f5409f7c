/**
 * Hashes strings for keyed tables and carries a few script and settings helpers. hashString and
 * hashStringSeeded call ScriptDispatcher.hash directly. hash returns hashString, so both give the
 * same key for a name.
 */
final class StringHasher extends NameHasher implements StringHashFunction {

	@Override
	public long hashString(String string) {
		return ScriptDispatcher.hash(string, 990276022);
	}

	@Override
	public long hashStringSeeded(String string, int seed) {
		return ScriptDispatcher.hash(string, -1643900927);
	}
	public static short[][][] shortGrid;

	public static int hashSeed;
	public static LargeSmartHolder decodeSmartObject(RS2Buffer buffer, int extra) {
    		// Reads one large smart from the buffer and wraps it in a new holder.
    		int value = buffer.readLargeSmart(1598939158);
    		return new LargeSmartHolder(value);
	}
	static final void pushCurrentEntry(ScriptState state, int extra) {
    		state.objectStack[(state.objectStackSize -= 46848683) * 639741949 - 1]
        		= state.script.operands
            		[state.versionKey * 1651565071];
	}

	static final void updateClientSettings(int a, int b) {
		// Pending entries are processed before entry a is read. A client code of 0 changes
		// nothing. Code 5 sets the camera mode and 6 the overhead text mode, each from the
		// loader's int scaled by a constant; other codes read the value but set nothing.
		ValueEnum.processPendingEntries((byte) 46);
		int value = ((CacheEntry) client.entryRegistry.
			getEntry(a, -630104084)).clientCode
			* 580515397;
		if (value != 0) {
			int number = BridgeHolder.loaderA.getIntValue(client.
				entryRegistry.getEntry(a, -834792182), 1490546864);
			if (5 == value)
				client.cameraMode = number * 412544721;
			if (6 == value)
				client.overheadTextMode = -1652680063 * number;
		}
	}
	public static void sortStrings(String[] strings, int[] indices, int startIndex) {
    		CacheStoreP.sort(strings, indices, 0, strings.length - 1, (byte) 103);
	}

	/**
	 * As a table hasher (KeyedEntryTable), keys names by hashString.
	 */
	@Override
	public long hash(String name, int dummy) {
		return hashString(name);
	}
}
