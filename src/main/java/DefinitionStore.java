/**
 * Keeps decoded CacheIndexFile records keyed by id in definitionCache, and reads and decodes raw
 * bytes from definitionIndex only when a lookup misses. getDefinition, loadDefinition,
 * fetchDefinition, findDefinition and obtainDefinition all follow that same check, read, decode
 * and store path. Each cache and the index is locked only around its own access, and the lock is
 * taken on that object itself. The eviction, clearing and resizing methods always act on
 * definitionCache and auxCache together. Two static helpers sit here as well: one keeps the camera
 * zoom, yaw and smoothed zoom in range using nearby terrain heights, and the other applies a
 * component op to a widget named by a value popped from a script stack.
 */
public class DefinitionStore {

    CacheIndex auxIndex;

    CacheIndex definitionIndex;

    /**
     * Starts with room for 64, the same value as defaultCacheSize. The resize methods swap in a
     * new cache, which drops every record held here.
     */
    ObjectCache definitionCache = new ObjectCache(64);
    public static final int defaultCacheSize = 64;
    /**
     * Every eviction, reset and resize method clears this cache in step with definitionCache.
     */
    ObjectCache auxCache = new ObjectCache(64);
    public static final int defaultAuxCacheSize = 64;

    public DefinitionStore(ArchiveManager archiveManager, Language language, CacheIndex definitionIndex, CacheIndex auxIndex) {
        this.definitionIndex = definitionIndex;
        this.auxIndex = auxIndex;
        this.definitionIndex.getFileCount(BitMode.bitMode.code * 2022937823, -2084853411);
        Math.random();
        Math.random();
        Math.random();
        Math.random();
    }

    /**
     * Returns the cached record for id. On a miss it reads the bytes of id from definitionIndex,
     * decodes them into a new CacheIndexFile owned by this store, caches it and returns it. The
     * group that is read depends on the current BitMode code, so a change of that code changes
     * which data later misses decode.
     */
    public CacheIndexFile getDefinition(int id, int unused) {
        ObjectCache cache = this.definitionCache;
        CacheIndexFile file;
        synchronized (cache) {
            file = (CacheIndexFile) this.definitionCache.get(id);
        }

        if (file != null) {
            return file;
        } else {
            CacheIndex index = this.definitionIndex;
            byte[] bytes;
            synchronized (index) {
                bytes = this.definitionIndex.getFileBytes(2022937823 * BitMode.bitMode.code, id, (byte) -12);
            }

            file = new CacheIndexFile();
            file.owner = this;
            // When the index has no bytes for id, an empty CacheIndexFile is still cached and
            // returned. Callers therefore never get null, and the id is not read again until it is
            // evicted.
            if (bytes != null) {
                file.decode(new RS2Buffer(bytes), -1937661230);
            }

            // The cache lock was released during the index read, so it is taken again just for the
            // store.
            ObjectCache storeCache = this.definitionCache;
            synchronized (storeCache) {
                this.definitionCache.store(file, id);
                return file;
            }
        }
    }

    /**
     * Uses the same lookup, decode and store path as getDefinition, without the extra argument.
     */
    public CacheIndexFile loadDefinition(int id) {
        ObjectCache cache = this.definitionCache;
        CacheIndexFile file;
        synchronized (cache) {
            file = (CacheIndexFile) this.definitionCache.get(id);
        }

        if (file != null) {
            return file;
        } else {
            CacheIndex index = this.definitionIndex;
            byte[] bytes;
            synchronized (index) {
                bytes = this.definitionIndex.getFileBytes(2022937823 * BitMode.bitMode.code, id, (byte) -11);
            }

            file = new CacheIndexFile();
            file.owner = this;
            if (bytes != null) {
                file.decode(new RS2Buffer(bytes), -1837318262);
            }

            ObjectCache storeCache = this.definitionCache;
            synchronized (storeCache) {
                this.definitionCache.store(file, id);
                return file;
            }
        }
    }

    /**
     * Swaps in empty caches of the given sizes, dropping every record held in both. Later lookups
     * decode again from the index.
     */
    public void resizeCaches(int definitionCacheSize, int auxCacheSize) {
        this.definitionCache = new ObjectCache(definitionCacheSize);
        this.auxCache = new ObjectCache(auxCacheSize);
    }

    /**
     * Passes id to expireEntries on both caches, each under its own lock, so the definition cache
     * is finished before the aux cache is touched.
     */
    public void removeEntry(int id, int unused) {
        ObjectCache cache = this.definitionCache;
        synchronized (cache) {
            this.definitionCache.expireEntries(id, (byte) -26);
        }

        cache = this.auxCache;
        synchronized (cache) {
            this.auxCache.expireEntries(id, (byte) -41);
        }
    }

    /**
     * Calls releaseMarked on both caches in turn, each under its own lock.
     */
    public void clearCaches(int unused) {
        ObjectCache cache = this.definitionCache;
        synchronized (cache) {
            this.definitionCache.releaseMarked((short) -7766);
        }

        cache = this.auxCache;
        synchronized (cache) {
            this.auxCache.releaseMarked((short) -14196);
        }
    }

    /**
     * Uses the same lookup, decode and store path as getDefinition.
     */
    public CacheIndexFile fetchDefinition(int id) {
        ObjectCache cache = this.definitionCache;
        CacheIndexFile file;
        synchronized (cache) {
            file = (CacheIndexFile) this.definitionCache.get(id);
        }

        if (file != null) {
            return file;
        } else {
            CacheIndex index = this.definitionIndex;
            byte[] bytes;
            synchronized (index) {
                bytes = this.definitionIndex.getFileBytes(2022937823 * BitMode.bitMode.code, id, (byte) -44);
            }

            file = new CacheIndexFile();
            file.owner = this;
            if (bytes != null) {
                file.decode(new RS2Buffer(bytes), -1908399152);
            }

            ObjectCache storeCache = this.definitionCache;
            synchronized (storeCache) {
                this.definitionCache.store(file, id);
                return file;
            }
        }
    }

    /**
     * Uses the same lookup, decode and store path as getDefinition.
     */
    public CacheIndexFile findDefinition(int id) {
        ObjectCache cache = this.definitionCache;
        CacheIndexFile file;
        synchronized (cache) {
            file = (CacheIndexFile) this.definitionCache.get(id);
        }

        if (file != null) {
            return file;
        } else {
            CacheIndex index = this.definitionIndex;
            byte[] bytes;
            synchronized (index) {
                bytes = this.definitionIndex.getFileBytes(2022937823 * BitMode.bitMode.code, id, (byte) -42);
            }

            file = new CacheIndexFile();
            file.owner = this;
            if (bytes != null) {
                file.decode(new RS2Buffer(bytes), -2125732747);
            }

            ObjectCache storeCache = this.definitionCache;
            synchronized (storeCache) {
                this.definitionCache.store(file, id);
                return file;
            }
        }
    }

    /**
     * Uses the same lookup, decode and store path as getDefinition.
     */
    public CacheIndexFile obtainDefinition(int id) {
        ObjectCache cache = this.definitionCache;
        CacheIndexFile file;
        synchronized (cache) {
            file = (CacheIndexFile) this.definitionCache.get(id);
        }

        if (file != null) {
            return file;
        } else {
            CacheIndex index = this.definitionIndex;
            byte[] bytes;
            synchronized (index) {
                bytes = this.definitionIndex.getFileBytes(2022937823 * BitMode.bitMode.code, id, (byte) 10);
            }

            file = new CacheIndexFile();
            file.owner = this;
            if (bytes != null) {
                file.decode(new RS2Buffer(bytes), -1857416723);
            }

            ObjectCache storeCache = this.definitionCache;
            synchronized (storeCache) {
                this.definitionCache.store(file, id);
                return file;
            }
        }
    }

    /**
     * Does the same two releaseMarked calls as clearCaches.
     */
    public void flushCaches() {
        ObjectCache cache = this.definitionCache;
        synchronized (cache) {
            this.definitionCache.releaseMarked((short) -27828);
        }

        cache = this.auxCache;
        synchronized (cache) {
            this.auxCache.releaseMarked((short) -6472);
        }
    }

    /**
     * Resets both caches one after the other under separate locks, so a lookup between the two
     * steps can see the aux cache not yet reset.
     */
    public void softClearCaches(int unused) {
        ObjectCache cache = this.definitionCache;
        synchronized (cache) {
            this.definitionCache.reset((byte) 46);
        }

        cache = this.auxCache;
        synchronized (cache) {
            this.auxCache.reset((byte) 107);
        }
    }

    /**
     * Does the same as resizeCaches: fresh caches of the given sizes, with all records dropped.
     */
    public void reallocateCaches(int definitionCacheSize, int auxCacheSize) {
        this.definitionCache = new ObjectCache(definitionCacheSize);
        this.auxCache = new ObjectCache(auxCacheSize);
    }

    /**
     * Does the same two resets as softClearCaches.
     */
    public void trimCaches() {
        ObjectCache cache = this.definitionCache;
        synchronized (cache) {
            this.definitionCache.reset((byte) 120);
        }

        cache = this.auxCache;
        synchronized (cache) {
            this.auxCache.reset((byte) 91);
        }
    }

    /**
     * Does the same two resets as softClearCaches.
     */
    public void compactCaches() {
        ObjectCache cache = this.definitionCache;
        synchronized (cache) {
            this.definitionCache.reset((byte) 79);
        }

        cache = this.auxCache;
        synchronized (cache) {
            this.auxCache.reset((byte) 40);
        }
    }

    /**
     * Does the same two resets as softClearCaches.
     */
    public void sweepCaches() {
        ObjectCache cache = this.definitionCache;
        synchronized (cache) {
            this.definitionCache.reset((byte) 73);
        }

        cache = this.auxCache;
        synchronized (cache) {
            this.auxCache.reset((byte) 56);
        }
    }

    /**
     * Does the same two expireEntries calls as removeEntry.
     */
    public void evictEntry(int id) {
        ObjectCache cache = this.definitionCache;
        synchronized (cache) {
            this.definitionCache.expireEntries(id, (byte) -17);
        }

        cache = this.auxCache;
        synchronized (cache) {
            this.auxCache.expireEntries(id, (byte) -114);
        }
    }

    /**
     * Does the same as resizeCaches; the byte argument is ignored.
     */
    public void resetCaches(int definitionCacheSize, int auxCacheSize, byte unused) {
        this.definitionCache = new ObjectCache(definitionCacheSize);
        this.auxCache = new ObjectCache(auxCacheSize);
    }

    /**
     * Does the same two expireEntries calls as removeEntry.
     */
    public void discardEntry(int id) {
        ObjectCache cache = this.definitionCache;
        synchronized (cache) {
            this.definitionCache.expireEntries(id, (byte) -73);
        }

        cache = this.auxCache;
        synchronized (cache) {
            this.auxCache.expireEntries(id, (byte) -6);
        }
    }

    /**
     * Clamps the camera zoom, wraps the yaw, then eases cameraSmoothZoom toward a target taken
     * from how far nearby terrain lies below the camera spot.
     */
    static final void updateCameraZoom(int unused) {
        // Holds cameraZoom within 1058 to 2833.
        if (client.cameraZoom < 1058.0F) {
            client.cameraZoom = 1058.0F;
        }

        if (client.cameraZoom > 2833.0F) {
            client.cameraZoom = 2833.0F;
        }

        // Wraps yaw into the range from 0 up to, but not including, 16384; for example 16500
        // becomes 116 and -100 becomes 16284.
        while (client.cameraYaw >= 16384.0F) {
            client.cameraYaw -= 16384.0F;
        }

        while (client.cameraYaw < 0.0F) {
            client.cameraYaw += 16384.0F;
        }

        CollisionData collisionData = client.activeRegion.getTextureData(1708879883);
        Scene scene = client.activeRegion.getScene(-2045526760);
        // Turns the camera position into tile coordinates by shifting out 9 bits, so 512 units
        // make one tile; a position of 5120 gives tile 10.
        int tileX = 1230511155 * CameraX.value >> 9;
        int tileY = 1373106371 * IdHolder.pendingCount >> 9;
        // This value is the reference height for the camera spot on the current plane, and each
        // tile's rise below is measured from it.
        int cameraHeight = ObjectListManager.getTileFlags(1230511155 * CameraX.value, 1373106371 * IdHolder.pendingCount, -117136075 * RenderFactory2.currentPlane, (byte) -43);
        int maxRise = 0;
        // Look at the surrounding 9x9 tiles for the highest rise relative to the camera position
        if (tileX > 3 && tileY > 3 && tileX < client.activeRegion.getSizeX(1794931161) - 4 && tileY < client.activeRegion.getSizeY((byte) -2) - 4) {
            for (int x = tileX - 4; x <= tileX + 4; ++x) {
                for (int y = tileY - 4; y <= 4 + tileY; ++y) {
                    int plane = -117136075 * RenderFactory2.currentPlane;
                    // On a bridge tile below the top plane, the height is read from the plane
                    // above.
                    if (plane < 3 && collisionData.isBridge(x, y, 1550146108)) {
                        ++plane;
                    }

                    int heightOffset = 0;
                    byte[][] tileOffsets = client.activeRegion.getTileOffsets(plane, 706100013);
                    if (tileOffsets != null) {
                        // Reads the offset byte as unsigned and multiplies it by 32, so 5 gives
                        // 160. This offset is then taken off the vertex height.
                        heightOffset = (tileOffsets[x][y] & 255) * 8 << 2;
                    }

                    if (scene.tileHeightGrid != null && scene.tileHeightGrid[plane] != null) {
                        // The rise is positive when the tile lies below cameraHeight after the
                        // offset, and only the largest rise is kept.
                        int rise = cameraHeight - (scene.tileHeightGrid[plane].getVertexHeight(x, y, (byte) 3) - heightOffset);
                        if (rise > maxRise) {
                            maxRise = rise;
                        }
                    }
                }
            }
        }

        // The target is a quarter of the largest rise times 1536, held within 262144 and 786432. A
        // rise of 800 gives 200 * 1536 = 307200, while 400 gives 153600, which is lifted to
        // 262144.
        int smoothZoom = maxRise >> 2;
        maxRise = smoothZoom * 1536;
        if (maxRise > 786432) {
            maxRise = 786432;
        }

        if (maxRise < 262144) {
            maxRise = 262144;
        }

        // Moves cameraSmoothZoom toward the target by a 24th of the gap when it must grow and by
        // an 80th when it must shrink, so it climbs faster than it falls.
        if (maxRise > 1141009441 * client.cameraSmoothZoom) {
            client.cameraSmoothZoom += (maxRise - 1141009441 * client.cameraSmoothZoom) / 24 * 2099779553;
        } else if (maxRise < 1141009441 * client.cameraSmoothZoom) {
            client.cameraSmoothZoom += 2099779553 * ((maxRise - client.cameraSmoothZoom * 1141009441) / 80);
        }

    }

    /**
     * Pops one int from the script stack and treats it as a packed component id. It applies the
     * component op to that widget and to the group named by the top 16 bits; for example,
     * 0x00050003 picks group 5.
     */
    static final void invokeScriptOp(ScriptState scriptState, byte unused) {
        // The stack pointer is lowered before the read, so the slot read is the old top.
        int packed = scriptState.intStack[(scriptState.stackPointer -= 98312473) * -937710807];
        ObjectDefinition widget = ComponentScripts.getWidget(packed, 1041066054);
        WidgetGroup group = CameraManager.widgetGroups[packed >> 16];
        CameraKey.applyComponentOp(widget, group, scriptState, (byte) -109);
    }
}
