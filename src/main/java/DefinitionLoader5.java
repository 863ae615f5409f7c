/**
 * Builds ObjectDefinition4 records from the primary cache index on demand and keeps them in a main
 * cache. Three more caches (large, small and medium) are reset, expired or released together with
 * it. Each cache is only touched while holding that cache's own monitor. A lookup that misses
 * reads the record's bytes, decodes them, applies defaults and detail rules, and then stores the
 * result. Changing the detail flag clears every cache so that records are rebuilt under the new
 * rule, and setting the scale clears all caches except the main one.
 */
public class DefinitionLoader5 {
    CacheIndex primaryIndex;
    Language language;
    ObjectCache smallCache;
    public static final int DEFAULT_CAPACITY = 256;
    CacheIndex secondaryIndex;
    ObjectCache mainCache;
    boolean lowDetail;
    ArchiveManager archiveManager;
    ObjectCache largeCache;
    ObjectCache mediumCache;
    /**
     * Holds the scale times -1875242201, not the raw value passed in.
     */
    int scale;
    /**
     * Template of six menu strings. Each new definition gets its own clone, so setting a
     * definition's options to null or editing them never touches this array.
     */
    String[] stringFields;
    ModelData3[] modelData;
    ObjectPair pendingPair;
    public static ResourceProvider sharedInterface;
    static CacheIndex sharedIndex;

    /**
     * Does nothing when the flag is unchanged. A real change flushes all four caches, which forces
     * every definition to be rebuilt under the new hidden-options rule.
     */
    public void setLowDetailChecked(boolean lowDetail, int dummy) {
        if (this.lowDetail != lowDetail) {
            this.lowDetail = lowDetail;
            this.flushCaches(-513307527);
        }
    }

    public void setLowDetail(boolean lowDetail) {
        if (this.lowDetail != lowDetail) {
            this.lowDetail = lowDetail;
            this.flushCaches(-104465776);
        }
    }

    /**
     * Calls releaseMarked on each cache in turn, locking only one cache at a time, so another
     * thread may see some caches already processed and others not yet.
     */
    public void clearAllCaches() {
        ObjectCache cache = this.mainCache;
        synchronized (cache) {
            this.mainCache.releaseMarked((short) -19181);
        }
        cache = this.largeCache;
        synchronized (cache) {
            this.largeCache.releaseMarked((short) -22936);
        }
        cache = this.smallCache;
        synchronized (cache) {
            this.smallCache.releaseMarked((short) -19012);
        }
        cache = this.mediumCache;
        synchronized (cache) {
            this.mediumCache.releaseMarked((short) -6852);
        }
    }

    /**
     * Resets the large, small and medium caches but leaves mainCache alone, so definitions that
     * are already built survive a scale change.
     */
    public void resetCachesWithScale(int scale, int dummy) {
        this.scale = scale * -1875242201;
        ObjectCache cache = this.largeCache;
        synchronized (cache) {
            this.largeCache.reset((byte) 111);
        }
        cache = this.smallCache;
        synchronized (cache) {
            this.smallCache.reset((byte) 56);
        }
        cache = this.mediumCache;
        synchronized (cache) {
            this.mediumCache.reset((byte) 46);
        }
    }

    /**
     * Swaps in an empty cache of the given capacity. Nothing from the old cache is carried over,
     * so every id is rebuilt on its next lookup.
     */
    public void resizeMainCache(int newCapacity, int dummy) {
        this.mainCache = new ObjectCache(newCapacity);
    }

    public void setLowDetailForced(boolean lowDetail) {
        if (this.lowDetail != lowDetail) {
            this.lowDetail = lowDetail;
            this.flushCaches(375001523);
        }
    }

    /**
     * Resets all four caches, then also replaces modelData with four empty slots and pendingPair
     * with a pair of nulls, so none of the state built earlier survives.
     */
    public void flushCaches(int dummy) {
        ObjectCache cache = this.mainCache;
        synchronized (cache) {
            this.mainCache.reset((byte) 62);
        }
        cache = this.largeCache;
        synchronized (cache) {
            this.largeCache.reset((byte) 79);
        }
        cache = this.smallCache;
        synchronized (cache) {
            this.smallCache.reset((byte) 39);
        }
        cache = this.mediumCache;
        synchronized (cache) {
            this.mediumCache.reset((byte) 48);
        }
        this.modelData = new ModelData3[4];
        this.pendingPair = new ObjectPair(null, null);
    }

    /**
     * Checks the cache under its lock, then releases the lock while the file is read and decoded.
     * Two threads that miss on the same id can therefore both build a definition, and each stores
     * its own copy under that id.
     */
    public ObjectDefinition4 getDefinition(int plane, int dummy) {
        ObjectDefinition4 definition;
        ObjectCache cache = this.mainCache;
        synchronized (cache) {
            definition = (ObjectDefinition4) this.mainCache.get(plane);
        }
        if (definition != null)
            return definition;
        CacheIndex cacheIndex = this.primaryIndex;
        byte[] data;
        synchronized (cacheIndex) {
            // FileIdSplitter turns the single id into the group and file numbers the index
            // expects. A null result still produces a definition, built only from its defaults.
            data = this.primaryIndex.getFileBytes(FileIdSplitter.instance.extractBits(plane, -195367241), FileIdSplitter.instance.lowBits(plane, -1157670821), (byte) 100);
        }
        definition = new ObjectDefinition4();
        definition.plane = plane * 1454617781;
        definition.loader = this;
        definition.options = (String[]) this.stringFields.clone();
        if (data != null)
            definition.decode(new RS2Buffer(data), 1165421440);
        definition.applyDefaultsD(384899468);
        // For an occluder, heightSpan is set to 0 and collision is turned off after defaults are
        // applied, which overrides whatever the record or the defaults supplied.
        if (definition.isOccluder) {
            definition.heightSpan = 0;
            definition.hasCollision = false;
        }
        // Hidden definitions lose their options and menu indices only while lowDetail is false; in
        // low detail they keep the cloned strings.
        if (!this.lowDetail && definition.isHidden) {
            definition.options = null;
            definition.menuOptionIndices = null;
        }
        ObjectCache cache2 = this.mainCache;
        synchronized (cache2) {
            this.mainCache.store(definition, plane);
        }
        return definition;
    }

    /**
     * Follows the same lookup, build and store steps as getDefinition.
     */
    public ObjectDefinition4 getDefinitionQuick(int plane) {
        ObjectDefinition4 definition;
        ObjectCache cache = this.mainCache;
        synchronized (cache) {
            definition = (ObjectDefinition4) this.mainCache.get(plane);
        }
        if (definition != null)
            return definition;
        CacheIndex cacheIndex = this.primaryIndex;
        byte[] data;
        synchronized (cacheIndex) {
            data = this.primaryIndex.getFileBytes(FileIdSplitter.instance.extractBits(plane, -974542839), FileIdSplitter.instance.lowBits(plane, -718551845), (byte) -7);
        }
        definition = new ObjectDefinition4();
        definition.plane = plane * 1454617781;
        definition.loader = this;
        definition.options = (String[]) this.stringFields.clone();
        if (data != null)
            definition.decode(new RS2Buffer(data), -1395872927);
        definition.applyDefaultsD(340800058);
        if (definition.isOccluder) {
            definition.heightSpan = 0;
            definition.hasCollision = false;
        }
        if (!this.lowDetail && definition.isHidden) {
            definition.options = null;
            definition.menuOptionIndices = null;
        }
        ObjectCache cache2 = this.mainCache;
        synchronized (cache2) {
            this.mainCache.store(definition, plane);
        }
        return definition;
    }

    /**
     * Follows the same lookup, build and store steps as getDefinition.
     */
    public ObjectDefinition4 getDefinitionSlow(int plane) {
        ObjectDefinition4 definition;
        ObjectCache cache = this.mainCache;
        synchronized (cache) {
            definition = (ObjectDefinition4) this.mainCache.get(plane);
        }
        if (definition != null)
            return definition;
        CacheIndex cacheIndex = this.primaryIndex;
        byte[] data;
        synchronized (cacheIndex) {
            data = this.primaryIndex.getFileBytes(FileIdSplitter.instance.extractBits(plane, -109504906), FileIdSplitter.instance.lowBits(plane, -1901312412), (byte) 46);
        }
        definition = new ObjectDefinition4();
        definition.plane = plane * 1454617781;
        definition.loader = this;
        definition.options = (String[]) this.stringFields.clone();
        if (data != null)
            definition.decode(new RS2Buffer(data), -1535831660);
        definition.applyDefaultsD(644947281);
        if (definition.isOccluder) {
            definition.heightSpan = 0;
            definition.hasCollision = false;
        }
        if (!this.lowDetail && definition.isHidden) {
            definition.options = null;
            definition.menuOptionIndices = null;
        }
        ObjectCache cache2 = this.mainCache;
        synchronized (cache2) {
            this.mainCache.store(definition, plane);
        }
        return definition;
    }

    public void setLowDetailDeferred(boolean lowDetail) {
        if (this.lowDetail != lowDetail) {
            this.lowDetail = lowDetail;
            this.flushCaches(-290168440);
        }
    }

    /**
     * Calls expireEntries with the same id on all four caches, each under its own lock, so every
     * cache is affected and not only mainCache.
     */
    public void removeEntry(int plane, byte dummy) {
        ObjectCache cache = this.mainCache;
        synchronized (cache) {
            this.mainCache.expireEntries(plane, (byte) -53);
        }
        cache = this.largeCache;
        synchronized (cache) {
            this.largeCache.expireEntries(plane, (byte) -83);
        }
        cache = this.smallCache;
        synchronized (cache) {
            this.smallCache.expireEntries(plane, (byte) -51);
        }
        cache = this.mediumCache;
        synchronized (cache) {
            this.mediumCache.expireEntries(plane, (byte) -121);
        }
    }

    /**
     * The caches start with capacities of 256 (main), 500 (large), 30 (small) and 50 (medium), and
     * detail changes later recreate modelData and pendingPair with these same shapes.
     */
    public DefinitionLoader5(ArchiveManager archiveManager, Language language, boolean lowDetail, CacheIndex primaryIndex, CacheIndex secondaryIndex) {
        this.smallCache = new ObjectCache(30);
        this.mainCache = new ObjectCache(256);
        this.largeCache = new ObjectCache(500);
        this.mediumCache = new ObjectCache(50);
        this.modelData = new ModelData3[4];
        this.pendingPair = new ObjectPair(null, null);
        this.archiveManager = archiveManager;
        this.language = language;
        this.lowDetail = lowDetail;
        this.primaryIndex = primaryIndex;
        this.secondaryIndex = secondaryIndex;
        if (this.primaryIndex != null) {
            // If the index reports no groups, lastGroup is -1.
            int lastGroup = this.primaryIndex.getGroupCount(-1997573209) - 1;
            FileIdSplitter.instance.bitValue(1832977304);
            this.primaryIndex.getFileCount(lastGroup, -2047566747);
        }
        // Only the default manager fills slot 5, using text for the given language. Every other
        // slot, and all six slots for any other manager, stay null.
        if (ArchiveManager.DEFAULT_MANAGER == archiveManager) {
            this.stringFields = new String[6];
            this.stringFields[5] = ChatPrefixes.instance.getText(language, (byte) -31);
        } else
            this.stringFields = new String[6];
    }

    public void purgeCaches(int dummy) {
        ObjectCache cache = this.mainCache;
        synchronized (cache) {
            this.mainCache.releaseMarked((short) -28503);
        }
        cache = this.largeCache;
        synchronized (cache) {
            this.largeCache.releaseMarked((short) -18713);
        }
        cache = this.smallCache;
        synchronized (cache) {
            this.smallCache.releaseMarked((short) -18029);
        }
        cache = this.mediumCache;
        synchronized (cache) {
            this.mediumCache.releaseMarked((short) -20376);
        }
    }

    public void setLowDetailNow(boolean lowDetail) {
        if (this.lowDetail != lowDetail) {
            this.lowDetail = lowDetail;
            this.flushCaches(1373693582);
        }
    }

    public void setScaleAndReset(int scale) {
        this.scale = scale * -1875242201;
        ObjectCache cache = this.largeCache;
        synchronized (cache) {
            this.largeCache.reset((byte) 119);
        }
        cache = this.smallCache;
        synchronized (cache) {
            this.smallCache.reset((byte) 103);
        }
        cache = this.mediumCache;
        synchronized (cache) {
            this.mediumCache.reset((byte) 91);
        }
    }

    public void resizeCache(int newCapacity) {
        this.mainCache = new ObjectCache(newCapacity);
    }

    public void removeFromCaches(int plane) {
        ObjectCache cache = this.mainCache;
        synchronized (cache) {
            this.mainCache.expireEntries(plane, (byte) -40);
        }
        cache = this.largeCache;
        synchronized (cache) {
            this.largeCache.expireEntries(plane, (byte) -58);
        }
        cache = this.smallCache;
        synchronized (cache) {
            this.smallCache.expireEntries(plane, (byte) -9);
        }
        cache = this.mediumCache;
        synchronized (cache) {
            this.mediumCache.expireEntries(plane, (byte) -8);
        }
    }

    public void clearCachesFull() {
        ObjectCache cache = this.mainCache;
        synchronized (cache) {
            this.mainCache.releaseMarked((short) -9841);
        }
        cache = this.largeCache;
        synchronized (cache) {
            this.largeCache.releaseMarked((short) -24933);
        }
        cache = this.smallCache;
        synchronized (cache) {
            this.smallCache.releaseMarked((short) -1489);
        }
        cache = this.mediumCache;
        synchronized (cache) {
            this.mediumCache.releaseMarked((short) -15026);
        }
    }

    public void setLowDetailLazy(boolean lowDetail) {
        if (this.lowDetail != lowDetail) {
            this.lowDetail = lowDetail;
            this.flushCaches(892285311);
        }
    }

    static final void pushWidgetField(final ScriptState state, final byte b) {
        // Pops a component id, then pushes a color value for it into the freed slot, so the stack
        // depth ends where it started.
        final int component = state.intStack[(state.stackPointer -= 98312473) * -937710807];
        final ObjectDefinition widget = ComponentScripts.getWidget(component, 649403460);
        state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = widget.colorA * -716369759;
    }

    public static void sendAction(CacheEntry entry, int dummy) {
        // Gets or creates the keyed node for type 2 and the decoded entry id, then queues it.
        KeyedNode request = DisplayMode2.getOrCreate(2, entry.entryId * -2027087877);
        request.queue(-951560975);
    }

    /** The loc type with the id, as getDefinition (the name CacheBundle's packets use). */
    public ObjectDefinition4 get(int id, int dummy) {
        // Passes the dummy argument straight through and returns whatever getDefinition returns.
        return getDefinition(id, dummy);
    }

    /** Empties the caches, as clearAllCaches (the logout reset's name). */
    public void clearCache(int dummy) {
        clearAllCaches();
    }
}
