/**
 * Loads quick-chat message templates from two archives split at id 32768 and caches every result,
 * including empty ones.
 */
public class DefinitionLoader4 {
	/**
	 * Archive used for ids below 32768; if it is null the constructor leaves lowCount at 0.
	 */
	CacheIndex lowArchive;
	/**
	 * Set once in the constructor from the file count of group 1 in lowArchive, stored multiplied
	 * by a constant.
	 */
	public int lowCount = 0;
	CacheIndex highArchive;
	public int highCount = 0;
	/**
	 * Definitions keyed by id with capacity argument 64; entries are stored even when no file data
	 * was found.
	 */
	ObjectCache cache = new ObjectCache(64);
	/**
	 * Equals the group number 1 that every getFileBytes call here reads from.
	 */
	static final int archiveIndex = 1;
	/**
	 * Ids at or above this value go to highArchive with the top bit masked off.
	 */
	static final int highIdThreshold = 32768;
	/**
	 * Optional; when it is null or returns null, resolveText falls back to the decimal form of the
	 * value.
	 */
	TextResolver resolver = null;

	/**
	 * Returns the cached definition or builds one; for example, id 32770 reads file 2 (32770 &
	 * 32767) of group 1 in highArchive, while id 5 reads file 5 in lowArchive.
	 */
	public TextTemplateDefinition getDefinition(int id) {
		TextTemplateDefinition definition = (TextTemplateDefinition)this.cache.get(id);
		if(definition != null) {
			return definition;
		} else {
			byte[] data;
			if(id >= 32768) {
				data = this.highArchive.getFileBytes(1, id & 32767, (byte)2);
			} else {
				data = this.lowArchive.getFileBytes(1, id, (byte)15);
			}

			// A definition is created even when the archive returned null, so a missing file still
			// yields a cached, undecoded definition.
			definition = new TextTemplateDefinition();
			definition.loader = this;
			if(data != null) {
				definition.decodeAll(new RS2Buffer(data), (byte)-14);
			}

			// Runs after decoding, so any fields decodeAll set are already in place; only
			// high-archive ids get these flags.
			if(id >= 32768) {
				definition.setHighBitFlags(-1600041800);
			}

			// Misses are cached too, so a missing file is not fetched again while the entry stays
			// in the cache.
			this.cache.store(definition, id);
			return definition;
		}
	}

	/**
	 * Same lookup-and-decode path as getDefinition, differing only in the byte arguments and the
	 * setHighBitFlags constant.
	 */
	public TextTemplateDefinition getDefinitionWithFlag(int id, int dummy) {
		TextTemplateDefinition definition = (TextTemplateDefinition)this.cache.get(id);
		if(definition != null) {
			return definition;
		} else {
			byte[] data;
			if(id >= 32768) {
				data = this.highArchive.getFileBytes(1, id & 32767, (byte)-116);
			} else {
				data = this.lowArchive.getFileBytes(1, id, (byte)-112);
			}

			definition = new TextTemplateDefinition();
			definition.loader = this;
			if(data != null) {
				definition.decodeAll(new RS2Buffer(data), (byte)-125);
			}

			if(id >= 32768) {
				definition.setHighBitFlags(-204282295);
			}

			this.cache.store(definition, id);
			return definition;
		}
	}

	/**
	 * Asks the resolver first; with no resolver and value 42 the result is "42".
	 */
	String resolveText(OpcodeType type, int[] scriptArgs, long value) {
		if(this.resolver != null) {
			String resolved = this.resolver.resolve(type, scriptArgs, value);
			if(resolved != null) {
				return resolved;
			}
		}

		return Long.toString(value);
	}

	/**
	 * Returns the cached instance itself when one is present, not a new object; otherwise it
	 * builds, caches and returns a definition exactly as getDefinition does.
	 */
	public TextTemplateDefinition getDefinitionCopy(int id) {
		TextTemplateDefinition definition = (TextTemplateDefinition)this.cache.get(id);
		if(definition != null) {
			return definition;
		} else {
			byte[] data;
			if(id >= 32768) {
				data = this.highArchive.getFileBytes(1, id & 32767, (byte)-28);
			} else {
				data = this.lowArchive.getFileBytes(1, id, (byte)-34);
			}

			definition = new TextTemplateDefinition();
			definition.loader = this;
			if(data != null) {
				definition.decodeAll(new RS2Buffer(data), (byte)-60);
			}

			if(id >= 32768) {
				definition.setHighBitFlags(-1904796905);
			}

			this.cache.store(definition, id);
			return definition;
		}
	}

	/**
	 * Same resolver-then-decimal logic as resolveText.
	 */
	String resolveTextFallback(OpcodeType type, int[] scriptArgs, long value) {
		if(this.resolver != null) {
			String resolved = this.resolver.resolve(type, scriptArgs, value);
			if(resolved != null) {
				return resolved;
			}
		}

		return Long.toString(value);
	}

	/**
	 * Same lookup-and-decode path as getDefinition with its own byte arguments and flag constant.
	 */
	public TextTemplateDefinition getDefinitionCached(int id) {
		TextTemplateDefinition definition = (TextTemplateDefinition)this.cache.get(id);
		if(definition != null) {
			return definition;
		} else {
			byte[] data;
			if(id >= 32768) {
				data = this.highArchive.getFileBytes(1, id & 32767, (byte)14);
			} else {
				data = this.lowArchive.getFileBytes(1, id, (byte)-18);
			}

			definition = new TextTemplateDefinition();
			definition.loader = this;
			if(data != null) {
				definition.decodeAll(new RS2Buffer(data), (byte)-82);
			}

			if(id >= 32768) {
				definition.setHighBitFlags(-1498055674);
			}

			this.cache.store(definition, id);
			return definition;
		}
	}

	/**
	 * Either archive may be null; the counts are computed only here, from group 1 of each non-null
	 * archive.
	 */
	public DefinitionLoader4(Language language, CacheIndex lowArchive, CacheIndex highArchive, TextResolver resolver) {
		this.lowArchive = lowArchive;
		this.highArchive = highArchive;
		this.resolver = resolver;
		if(this.lowArchive != null) {
			this.lowCount = this.lowArchive.getFileCount(1, 553753519) * 1582532925;
		}

		if(this.highArchive != null) {
			this.highCount = this.highArchive.getFileCount(1, -281775245) * -509350861;
		}

	}

	/**
	 * Pops one int as a widget id; its upper 16 bits select the widget group, so 0x00050003
	 * selects group 5.
	 */
	static final void runComponentOp(ScriptState state, int dummy) {
		int widgetId = state.intStack[(state.stackPointer -= 98312473) * -937710807];
		ObjectDefinition component = ComponentScripts.getWidget(widgetId, -1410885746);
		WidgetGroup group = CameraManager.widgetGroups[widgetId >> 16];
		ModelBuilder.opSetWidgetPosition(component, group, state, 2049134815);
	}

	/**
	 * Creates the shared caches array on the first call, sized from ConfigEntry.getHighestLevel,
	 * then builds and registers the provider for the reporter's archive id, replacing any provider
	 * already in that slot.
	 */
	public static CacheIndex createArchive(ErrorReporter reporter, boolean cacheFlag, int cacheMode, boolean unusedFlag, byte dummy) {
		if(ScriptActions.caches == null) {
			ScriptActions.caches = new ArchiveResourceProvider[ConfigEntry.getHighestLevel((byte)0)];
		}

		DataSectorStore sectorStore = null;
		int archiveId = reporter.getArchiveId((short)-30213);
		// A disk-backed sector store is built only when a data file is open and the client is not
		// read-only; otherwise createCache gets a null store.
		if(client.dataFile != null && !EntryType.readOnly) {
			sectorStore = new DataSectorStore(archiveId, client.dataFile, CacheStoreArray.stores[archiveId], 1500000);
		}

		ScriptActions.caches[archiveId] = Alignment.cacheFactory.createCache(archiveId, sectorStore, CacheEntry.defaultSectors, -1616839051);
		ScriptActions.caches[archiveId].enableRefreshThird(-1339545970);
		return new CacheIndex(ScriptActions.caches[archiveId], cacheFlag, cacheMode);
	}

	static String getComponentName(ObjectDefinition group, int index, int dummy) {
		// Returns null when the group lacks the entry and has no op listener (params). A blank or missing
		// name becomes "Hidden-3" for index 3 when showHidden is on, and null when it is off.
		return !client.getComponentSettings(group).hasEntry(index, (byte) -70) && group.params == null ? null : (group.stringParams != null && group.stringParams.length > index && group.stringParams[index] != null && group.stringParams[index].trim().length() != 0 ? group.stringParams[index] : (client.showHidden ? "Hidden-" + index : null));
	}

	/**
	 * True only for codes 3, 10, 15 and 18.
	 */
	public static boolean isValidTypeCode(int code, int dummy) {
		if(15 == code || code == 3 || code == 18 || code == 10) {
			return true;
		} else {
			return false;
		}
	}
}
