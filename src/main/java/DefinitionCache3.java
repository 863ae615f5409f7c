/**
 * Loads entity definitions by id and keeps them in definitionCache, so an id is read and decoded
 * from primaryIndex only on a cache miss. The five lookup methods share one path: check
 * definitionCache under its lock, read the file bytes under the primaryIndex lock, decode them
 * into a new EntityDefinition2 that points back at this object, then store it under the id. The
 * other instance methods act on definitionCache and then secondaryCache, each under its own lock
 * and never both at once. The two static helpers take a ScriptState and serve script execution.
 */
public class DefinitionCache3 {
    CacheIndex secondaryIndex;
    ObjectCache definitionCache = new ObjectCache(64);
    CacheIndex primaryIndex;
    /**
     * No method here fills this cache; it is only reset, expired and trimmed. The field store is
     * initialised from it, and that works because field initialisers run in textual order, so this
     * one is already set when store's initialiser runs.
     */
    ObjectCache secondaryCache = new ObjectCache(20);

    public DefinitionCache3(ArchiveManager archiveManager, Language language, CacheIndex primaryIndex, CacheIndex secondaryIndex) {
        this.secondaryIndex = secondaryIndex;
        this.primaryIndex = primaryIndex;
        // After this, index and secondaryIndex refer to the same CacheIndex, so code reading
        // either field sees the same object.
        this.index = secondaryIndex;
        this.primaryIndex.getFileCount(BitMode.definitionGroup.code * 2022937823, 1599979534);
    }

    /**
     * Ignores flag; it otherwise behaves like the other four lookups, which differ only in the
     * constant arguments they pass.
     */
    public EntityDefinition2 getDefinition(int id, int flag) {
        EntityDefinition2 EntityDefinition2;
        // The cache lock is released before any file read, so other lookups are not held up while
        // bytes are fetched and decoded.
        synchronized (definitionCache) {
            EntityDefinition2 = (EntityDefinition2) this.definitionCache.get(id);
        }
        if (EntityDefinition2 != null) {
            return EntityDefinition2;
        } else {
            byte[] bytes;
            synchronized (primaryIndex) {
                // Reads under the index's own lock, so reads from this CacheIndex through this
                // class run one at a time.
                bytes = this.primaryIndex.getFileBytes(BitMode.definitionGroup.code * 2022937823, id, (byte) 48);
            }

            EntityDefinition2 = new EntityDefinition2();
            // The back-reference is set before decoding, so the decoder can reach this object
            // while it runs.
            EntityDefinition2.cache = this;
            // With no bytes for the id, the definition keeps its default fields and is still
            // cached, so later calls return it without reading again.
            if (bytes != null) {
                EntityDefinition2.decodeAll(new RS2Buffer(bytes), 1187825072);
            }

            // Two threads that miss on the same id can each build and store a definition, and each
            // returns the one it built.
            synchronized (definitionCache) {
                this.definitionCache.store(EntityDefinition2, id);
                return EntityDefinition2;
            }
        }
    }

    /**
     * Ignores b; clearAllCaches makes the same two reset calls with different constant arguments.
     */
    public void clearCaches(byte b) {
        synchronized (definitionCache) {
            this.definitionCache.reset((byte) 29);
        }

        synchronized (secondaryCache) {
            this.secondaryCache.reset((byte) 51);
        }

    }

    /**
     * Expires the id in both caches, definitionCache first; removeEntry does the same without the
     * unused byte parameter.
     */
    public void removeFromCaches(int id, byte b) {
        synchronized (definitionCache) {
            this.definitionCache.expireEntries(id, (byte) -66);
        }

        synchronized (secondaryCache) {
            this.secondaryCache.expireEntries(id, (byte) -43);
        }

    }

    /**
     * trimAllCaches and shrinkCaches make the same two releaseMarked calls, differing only in the
     * constants passed.
     */
    public void trimCaches(byte b) {
        synchronized (definitionCache) {
            this.definitionCache.releaseMarked((short) -2209);
        }

        synchronized (secondaryCache) {
            this.secondaryCache.releaseMarked((short) -31885);
        }

    }

    /**
     * A miss returns a fresh definition that is stored and returned while the cache lock is still
     * held.
     */
    public EntityDefinition2 getDefinitionById(int id) {
        EntityDefinition2 EntityDefinition2;
        synchronized (definitionCache) {
            EntityDefinition2 = (EntityDefinition2) this.definitionCache.get(id);
        }
        if (EntityDefinition2 != null) {
            return EntityDefinition2;
        } else {
            byte[] bytes;
            synchronized (primaryIndex) {
                bytes = this.primaryIndex.getFileBytes(BitMode.definitionGroup.code * 2022937823, id, (byte) -29);
            }

            EntityDefinition2 = new EntityDefinition2();
            EntityDefinition2.cache = this;
            if (bytes != null) {
                EntityDefinition2.decodeAll(new RS2Buffer(bytes), 202196813);
            }

            synchronized (definitionCache) {
                this.definitionCache.store(EntityDefinition2, id);
                return EntityDefinition2;
            }
        }
    }

    public void trimAllCaches() {
        synchronized (definitionCache) {
            this.definitionCache.releaseMarked((short) -3572);
        }

        synchronized (secondaryCache) {
            this.secondaryCache.releaseMarked((short) -10025);
        }

    }

    /**
     * Same cache-then-index path; null bytes again yield an undecoded default definition.
     */
    public EntityDefinition2 loadDefinition(int id) {
        EntityDefinition2 EntityDefinition2;
        synchronized (definitionCache) {
            EntityDefinition2 = (EntityDefinition2) this.definitionCache.get(id);
        }
        if (EntityDefinition2 != null) {
            return EntityDefinition2;
        } else {
            byte[] bytes;
            synchronized (primaryIndex) {
                bytes = this.primaryIndex.getFileBytes(BitMode.definitionGroup.code * 2022937823, id, (byte) -16);
            }

            EntityDefinition2 = new EntityDefinition2();
            EntityDefinition2.cache = this;
            if (null != bytes) {
                EntityDefinition2.decodeAll(new RS2Buffer(bytes), 1731322365);
            }

            synchronized (definitionCache) {
                this.definitionCache.store(EntityDefinition2, id);
                return EntityDefinition2;
            }
        }
    }

    /**
     * Same path as the other lookups; each thread decodes its own definition before storing.
     */
    public EntityDefinition2 fetchDefinition(int id) {
        EntityDefinition2 EntityDefinition2;
        synchronized (definitionCache) {
            EntityDefinition2 = (EntityDefinition2) this.definitionCache.get(id);
        }
        if (EntityDefinition2 != null) {
            return EntityDefinition2;
        } else {
            byte[] bytes;
            synchronized (primaryIndex) {
                bytes = this.primaryIndex.getFileBytes(BitMode.definitionGroup.code * 2022937823, id, (byte) 42);
            }

            EntityDefinition2 = new EntityDefinition2();
            EntityDefinition2.cache = this;
            if (bytes != null) {
                EntityDefinition2.decodeAll(new RS2Buffer(bytes), 864981513);
            }

            synchronized (definitionCache) {
                this.definitionCache.store(EntityDefinition2, id);
                return EntityDefinition2;
            }
        }
    }

    /**
     * Same path; the returned object is the one this call put in definitionCache.
     */
    public EntityDefinition2 lookupDefinition(int id) {
        EntityDefinition2 EntityDefinition2;
        synchronized (definitionCache) {
            EntityDefinition2 = (EntityDefinition2) this.definitionCache.get(id);
        }
        if (EntityDefinition2 != null) {
            return EntityDefinition2;
        } else {
            byte[] bytes;
            synchronized (primaryIndex) {
                bytes = this.primaryIndex.getFileBytes(BitMode.definitionGroup.code * 2022937823, id, (byte) -33);
            }

            EntityDefinition2 = new EntityDefinition2();
            EntityDefinition2.cache = this;
            if (bytes != null) {
                EntityDefinition2.decodeAll(new RS2Buffer(bytes), 117868964);
            }

            synchronized (definitionCache) {
                this.definitionCache.store(EntityDefinition2, id);
                return EntityDefinition2;
            }
        }
    }

    public void removeEntry(int id) {
        synchronized (definitionCache) {
            this.definitionCache.expireEntries(id, (byte) -56);
        }

        synchronized (secondaryCache) {
            this.secondaryCache.expireEntries(id, (byte) -4);
        }

    }

    public void shrinkCaches() {
        synchronized (definitionCache) {
            this.definitionCache.releaseMarked((short) -22666);
        }

        synchronized (secondaryCache) {
            this.secondaryCache.releaseMarked((short) -10266);
        }

    }

    public void clearAllCaches() {
        synchronized (definitionCache) {
            this.definitionCache.reset((byte) 62);
        }

        synchronized (secondaryCache) {
            this.secondaryCache.reset((byte) 10);
        }

    }

    /**
     * Ignores both arguments and does not touch the script stack.
     */
    static final void resetWhiteFill(ScriptState scriptState, byte b) {
        SpawnUpdate.resetServerCounter(16777215);
    }

    static final void handleWidgetScript(ScriptState scriptState, int b) {
        // pops the widget id; its high 16 bits select the group
        int widgetId = scriptState.intStack[(scriptState.stackPointer -= 98312473) * -937710807];
        // The resolved widget and its group are passed together, so the group must match the id's
        // high half.
        ObjectDefinition widget = ComponentScripts.getWidget(widgetId, -1719233433);
        // For example, id 327683 is 5 × 65536 + 3, so it picks widgetGroups[5]. A negative id
        // gives a negative index and throws ArrayIndexOutOfBoundsException.
        WidgetGroup group = CameraManager.widgetGroups[widgetId >> 16];
        CursorHandler.applyWidgetGroup(widget, group, scriptState, -608440900);
    }

    /** The sprite cache and index again, under the names the definitions read them by. */
    ObjectCache store = this.secondaryCache;
    /**
     * Assigned in the constructor, so it stays null until the constructor body has run.
     */
    CacheIndex index;
}
