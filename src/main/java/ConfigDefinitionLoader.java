/*
 * Loads OptionDefinition records by id and keeps the decoded objects in an ObjectCache, locking on
 * the cache object for cache work and on the index object for raw reads. Each getDefinition
 * variant checks the cache, then reads bytes from the index, decodes them with no lock held, and
 * stores the result. The other instance methods expire one id, reset the cache, or release marked
 * entries, each under the same cache lock. The static helpers work on a ScriptState int stack, the
 * shared model cache, the PooledEntry pool and menu display names.
 */
import java.util.Map;

public class ConfigDefinitionLoader {
    /**
     * Source of the raw bytes. The constructor accepts null, but every lookup synchronizes on it,
     * so lookups throw NullPointerException unless a non-null index was given.
     */
    CacheIndex index;
    /**
     * Decoded definitions keyed by id. Every read and change in this class synchronizes on this
     * object.
     */
    ObjectCache cache = new ObjectCache(64);

    public static Map map;
    public static CacheIndex configIndex;
    static int activeCount = 0;

    /**
     * Expires the entry for id, so the next lookup rereads it from the index. The flag argument is
     * ignored.
     */
    public void removeEntryWithFlag(int id, int flag) {
        synchronized (cache) {
            cache.expireEntries(id, (byte) -118);
        }
    }

    /**
     * The cache lock is released before the index read and the decode. Two callers that both miss
     * the same id can therefore each decode it, and each will call store.
     */
    public OptionDefinition getDefinition(int id, int flag) {
        byte[] bytes;
        synchronized (cache) {
            OptionDefinition definition = (OptionDefinition) cache.get(id);
            if (definition != null) {
                return definition;
            }
        }

        synchronized (index) {
            bytes = index.getFileBytes(BitMode.configMode.code * 2022937823, id,
                    (byte) 87);
        }

        OptionDefinition definition = new OptionDefinition();
        // When the index returns null, the default-constructed definition is still cached and
        // returned. Later calls get that cached object instead of reading the index again.
        if (bytes != null) {
            definition.readAllFields(new RS2Buffer(bytes), -1707827834);
        }

        synchronized (cache) {
            cache.store(definition, id);
            return definition;
        }
    }

    public void removeEntry(int id) {
        synchronized (cache) {
            cache.expireEntries(id, (byte) -124);
        }
    }

    public void removeEntryAlt(int id) {
        synchronized (cache) {
            cache.expireEntries(id, (byte) -113);
        }
    }

    public void clearCache(byte flag) {
        synchronized (cache) {
            cache.reset((byte) 77);
        }
    }

    /**
     * Same path as getDefinition(int, int). Only the constant arguments passed to the index and
     * the decoder differ.
     */
    public OptionDefinition getDefinition(int id) {
        byte[] bytes;
        synchronized (cache) {
            OptionDefinition definition = (OptionDefinition) cache.get(id);
            if (definition != null) {
                return definition;
            }
        }

        synchronized (index) {
            bytes = index.getFileBytes(BitMode.configMode.code * 2022937823, id,
                    (byte) -44);
        }

        OptionDefinition definition = new OptionDefinition();
        if (bytes != null) {
            definition.readAllFields(new RS2Buffer(bytes), 483002921);
        }

        synchronized (cache) {
            cache.store(definition, id);
            return definition;
        }
    }

    /**
     * On a hit, returns the cached instance itself, the same object other callers receive, not a
     * separate copy.
     */
    public OptionDefinition getDefinitionCopy(int id) {
        byte[] bytes;
        synchronized (cache) {
            OptionDefinition definition = (OptionDefinition) cache.get(id);
            if (definition != null) {
                return definition;
            }
        }

        synchronized (index) {
            bytes = index.getFileBytes(BitMode.configMode.code * 2022937823, id,
                    (byte) -42);
        }

        OptionDefinition definition = new OptionDefinition();
        if (bytes != null) {
            definition.readAllFields(new RS2Buffer(bytes), -1850017965);
        }

        synchronized (cache) {
            cache.store(definition, id);
            return definition;
        }
    }

    /**
     * Empties the cache, so every later lookup decodes again from the index.
     */
    public void clearCacheAlt() {
        synchronized (cache) {
            cache.reset((byte) 2);
        }
    }

    public void clearCacheSecondary() {
        synchronized (cache) {
            cache.reset((byte) 50);
        }
    }

    public void removeEntrySecondary(int id) {
        synchronized (cache) {
            cache.expireEntries(id, (byte) -125);
        }
    }

    public void removeEntryTertiary(int id) {
        synchronized (cache) {
            cache.expireEntries(id, (byte) -21);
        }
    }

    public ConfigDefinitionLoader(ArchiveManager archiveManager,
                                  Language language, CacheIndex index) {
        this.index = index;
        // The file-count query runs only for a non-null index. Its result is not stored.
        if (this.index != null) {
            this.index
                    .getFileCount(BitMode.configMode.code * 2022937823, -67708746);
        }
    }

    /**
     * Forwards to ObjectCache.releaseMarked. Which entries get freed is decided there. The flag
     * argument is ignored.
     */
    public void trimCache(byte flag) {
        synchronized (cache) {
            cache.releaseMarked((short) -14827);
        }
    }

    public void trimCacheAlt() {
        synchronized (cache) {
            cache.releaseMarked((short) -1166);
        }
    }

    /**
     * Pushes 1 and sets state.target when a pending target exists. Otherwise it pushes 0 and
     * leaves state.target as it was.
     */
    static final void pushCurrentTarget(ScriptState state, int unused) {
        if (TargetSelection.pendingTarget != null) {
            state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = 1;
            state.target = TargetSelection.pendingTarget;
        } else {
            state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = 0;
        }
    }

    static void removeFromSharedCache(int id, int unused) {
        // Locks the shared ModelCache.objectCache rather than this loader's cache, so it can be
        // called without an instance.
        synchronized (ModelCache.objectCache) {
            ModelCache.objectCache.expireEntries(id, (byte) -127);
        }
    }

    static PooledEntry acquirePooled(int unused) {
        // A pooled entry is reused when one is available (PooledEntry's pool is a stack).
        synchronized (PooledEntry.pool) {
            if (!PooledEntry.pool.isEmpty()) {
                return (PooledEntry) PooledEntry.pool.pop();
            }
        }
        // Reached when the pool is empty. The new entry is built after the pool lock is released.
        return new PooledEntry();
    }

    public static String getDisplayName(MenuEntry target, byte unused) {
        // Returns an empty string when the client is flagged inactive, when target is null, or
        // when no model ids are found. Otherwise it returns icon tags built from the ids.
        if (ClientFlags.inactive || target == null) {
            return "";
        }
        int[] ids = ComponentScripts.getModelIds(target, -1505444015);
        return ids == null ? "" : InterfaceDrawer.buildIconTags(ids, (byte) 14);
    }

    static final void dispatchStackOp(ScriptState state, byte unused) {
        // Runs the stack operation against whatever interface ActiveInterface currently returns.
        ScriptOps.execute(ActiveInterface.get(-294349519), state, -2135896426);
    }

    static final void pushNumericCompare(ScriptState state, int unused) {
        // Lowers the stack pointer, reads the two adjacent slots at the new position as a and b,
        // then pushes CounterHolder.compare(a, b, false) in their place.
        state.stackPointer -= 196624946;
        int a = state.intStack[state.stackPointer * -937710807];
        int b = state.intStack[-937710807 * state.stackPointer + 1];
        state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = CounterHolder.compare(a, b, false,
                744496686);
    }

    /** Cache index 34, whose checksum the login sends. */
    public static CacheIndex archive34;

    /** The var type lists by domain, as the definition-loaders stage builds them for the var bit loader. */
    public static java.util.Map adapterMap;
}
