/**
 * Supplies CachedDefinition objects by id through DefinitionProvider. The raw bytes come from one
 * CacheIndex and the decoded objects go into an ObjectCache. Each lookup variant checks the cache
 * under the cache lock, then reads the bytes under the index lock. It decodes with readOpcodesLoop
 * while holding neither lock, then stores and returns the object. If the index yields no bytes, an
 * undecoded default definition is cached and returned.
 */
public class DefinitionLoader3 implements DefinitionProvider {
    CacheIndex index;
    ObjectCache cache = new ObjectCache(64);

    /**
     * Cache lock and index lock are never held together. Concurrent misses on one id can each
     * decode it and each call store.
     */
    public CachedDefinition getDefinition(int id) {
        byte[] bytes;
        synchronized (cache) {
            CachedDefinition definition = (CachedDefinition) cache.get(id);
            if (definition != null)
                return definition;
        }

        synchronized (index) {
            bytes = index.getFileBytes(BitMode.archiveMode.code * 2022937823, id, (byte) -10);
        }

        CachedDefinition definition = new CachedDefinition();
        // readOpcodesLoop is skipped when no bytes exist, so the default-constructed definition is
        // what gets cached.
        if (bytes != null)
            definition.readOpcodesLoop(new RS2Buffer(bytes), (byte) -38);

        synchronized (cache) {
            cache.store(definition, id);
            return definition;
        }
    }

    public CachedDefinition getDefinitionWithFlag(int id, int flag) {
        byte[] bytes;
        synchronized (cache) {
            CachedDefinition definition = (CachedDefinition) cache.get(id);
            if (definition != null) {
                return definition;
            }
        }

        synchronized (index) {
            bytes = index.getFileBytes(BitMode.archiveMode.code * 2022937823, id, (byte) -57);
        }

        CachedDefinition definition = new CachedDefinition();
        if (bytes != null) {
            definition.readOpcodesLoop(new RS2Buffer(bytes), (byte) 123);
        }

        synchronized (cache) {
            cache.store(definition, id);
            return definition;
        }
    }

    public DefinitionLoader3(ArchiveManager archiveManager, Language language,
                             CacheIndex index) {
        this.index = index;
        // Unlike ConfigDefinitionLoader, this constructor does not check for null. A null index
        // throws here.
        this.index.getFileCount(BitMode.archiveMode.code * 2022937823, 48152670);
    }

    public CachedDefinition getDefinitionCopy(int id) {
        byte[] bytes;
        synchronized (cache) {
            CachedDefinition definition = (CachedDefinition) cache.get(id);
            if (definition != null) {

                return definition;
            }
        }

        synchronized (index) {
            bytes = index.getFileBytes(BitMode.archiveMode.code * 2022937823, id, (byte) -16);
        }

        CachedDefinition definition = new CachedDefinition();
        if (bytes != null) {
            definition.readOpcodesLoop(new RS2Buffer(bytes), (byte) -94);
        }

        synchronized (cache) {
            cache.store(definition, id);
            return definition;
        }
    }

    static final void executeProjectileOp(ScriptState state, int unused) {
        // Lowers the stack pointer and passes the three consecutive int slots at the new position
        // to addProjectile, together with the fixed values 255 and 256. Nothing is pushed back.
        state.stackPointer -= 294937419;
        CompositeModelDefinition.addProjectile(state.intStack[state.stackPointer * -937710807], state.intStack[-937710807 * state.stackPointer + 1],
                state.intStack[state.stackPointer * -937710807 + 2], 255, 256, 675636171);
    }

    static final void discardStackValue(ScriptState state, short unused) {
        // Only moves the pointer. The old slot contents stay in the array and are overwritten by
        // later pushes.
        state.stackPointer -= 98312473;
    }

}
