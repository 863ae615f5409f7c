public class EntryTable {

	int entryCount;
	CacheIndex cacheIndex;
	ParamEntry[] entries;

	/**
	 * When var4 is false the entries array is never created, so a non-negative lookup throws
	 * NullPointerException.
	 */
	public EntryTable(ArchiveManager var1, Language var2, CacheIndex var3, boolean var4) {
		this.cacheIndex = var3;
		this.entryCount = this.cacheIndex.getFileCount(BitMode.paramMode.code * 2022937823, 878975032) * 404891441;
		if(var4) {
			this.entries = new ParamEntry[this.entryCount * -229649967];

			for(int var5 = 0; var5 < this.entryCount * -229649967; ++var5) {
				CacheIndex var6 = this.cacheIndex;
				byte[] var7;
				synchronized(this.cacheIndex) {
					var7 = this.cacheIndex.getFileBytes(BitMode.paramMode.code * 2022937823, var5, (byte)78);
				}

				ParamEntry var8 = new ParamEntry();
				// Missing file bytes leave a default ParamEntry in that slot rather than null.
				if(var7 != null) {
					var8.readParameters(new RS2Buffer(var7), -1643575676, var5);
				}

				this.entries[var5] = var8;
			}

		}
	}

	public ParamEntry getEntry(int var1) {
		// A negative id returns a new blank entry on every call. An id at or past entryCount
		// throws.
		return var1 < 0 ? new ParamEntry() : this.entries[var1];
	}

	public ParamEntry getEntryAlt(int var1) {
		return var1 < 0 ? new ParamEntry() : this.entries[var1];
	}

	public ParamEntry getEntryAlt2(int var1, byte var2) {
		return var1 < 0 ? new ParamEntry() : this.entries[var1];
	}

	static final void setWidgetPosition(ObjectDefinition var0, WidgetGroup var1, ScriptState var2, byte var3) {
		// Pops three ints in one step (three times the single-push step) and reads them in push
		// order.
		var2.stackPointer -= 294937419;
		var0.sizeX = var2.intStack[var2.stackPointer * -937710807] * 2146914853;
		var0.wallType = var2.intStack[-937710807 * var2.stackPointer + 1] * -1713484117;
		var0.clipType = var2.intStack[var2.stackPointer * -937710807 + 2] * -69152269;
		WidgetUpdater.invalidate(var0, -1997638313);
	}

	static final void loadWidgetByStack(ScriptState var0, int var1) {
		int var2 = var0.intStack[(var0.stackPointer -= 98312473) * -937710807];
		ObjectDefinition var3 = ComponentScripts.getWidget(var2, -439970520);
		// The high 16 bits of the widget id select its group, e.g. 327683 (5 << 16 | 3) is in
		// group 5.
		WidgetGroup var4 = CameraManager.widgetGroups[var2 >> 16];
		IcmpShutdownTask.popStringInto(var3, var4, var0, 6110078);
	}
}
