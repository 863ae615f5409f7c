/*
 * A model request first checks modelCache. On a miss it reads the file bytes from modelIndex,
 * decodes them into a new ObjectDefinition5, resolves it and stores it back. An entry-group
 * request creates and caches an EntryGroup on a miss, then hands it out only once its entries have
 * loaded. The eviction, reset and flush methods each apply one operation to both caches in turn.
 * The class also holds static script-stack helpers, a canvas rebuild and the debug overlay, none
 * of which use the caches.
 */
import java.awt.Color;

/**
 * Loads model definitions from one cache index into two caches: decoded models (64) and frame
 * groups (EntryGroup, 100). Each cache is guarded by locking on itself and the index by locking on
 * modelIndex. No method holds two of these locks at once.
 */
public class ModelLoader {

    /**
     * Groups are stored before they finish loading, so a later request finds the same group and
     * asks it to load again.
     */
    ObjectCache entryCache = new ObjectCache(100);
    /**
     * The constructor accepts null here and then skips its probe of the index.
     */
    CacheIndex modelIndex;
    ObjectCache modelCache = new ObjectCache(64);
    public static int sharedCounter;
    public static CacheIndex sharedIndex;

    /**
     * Model cache first, then entry cache. Each lock is dropped before the next is taken, so
     * another thread can use one cache while the other is being released. flushCaches does the
     * same.
     */
    public void clearCaches() {
        synchronized (modelCache) {
            modelCache.releaseMarked((short) -23919);
        }
        synchronized (entryCache) {
            entryCache.releaseMarked((short) -11138);
        }
    }

    /**
     * The cache lock is released before the file read and taken again for the store. Two threads
     * that miss on the same id can therefore both read and decode it. loadModel has the same body.
     */
    public ObjectDefinition5 getModel(int id, int unused) {
        ObjectDefinition5 model;
        synchronized (modelCache) {
            model = (ObjectDefinition5) modelCache.get(id);
        }
        if (model != null) {
            return model;
        }
        byte[] data;
        synchronized (modelIndex) {
            // BitMode.DEFAULT splits the id into the group and file numbers used by the index.
            data = modelIndex.getFileBytes(
                    BitMode.DEFAULT.extractBits(id, -2138075465), BitMode.DEFAULT.lowBits(id, -426906333), (byte) -51);
        }
        model = new ObjectDefinition5();
        model.reservedInt = id * 1294167773;
        model.loader = this;
        // If there is no file, the model keeps its defaults and is still resolved and cached. A
        // missing id gives back a blank model, never null, and while it stays cached it is not
        // read again.
        if (data != null) {
            model.decodeLoop(new RS2Buffer(data), 306949869);
        }
        // This runs on both paths, after decoding, so every cached model has been resolved.
        model.resolveUnsetIdsAlt(-1272606815);
        synchronized (modelCache) {
            modelCache.store(model, id);
        }
        return model;
    }

    /**
     * Lookup, creation, store and loadEntries all run under the entryCache lock. While loadEntries
     * returns false the caller gets null, but the group stays cached for the next try.
     * getEntryOrNull, fetchEntry, findEntry and getEntryChecked have the same body.
     */
    public EntryGroup getEntry(int id) {
        synchronized (entryCache) {
            EntryGroup entry = (EntryGroup) entryCache.get(id);
            if (entry == null) {
                entry = new EntryGroup(id);
                entryCache.store(entry, id);
            }
            return !entry.loadEntries(72772145) ? null : entry;
        }
    }

    /**
     * Calls reset on both caches, model cache first, each under its own lock only.
     */
    public void resetCaches(int unused) {
        synchronized (modelCache) {
            modelCache.reset((byte) 97);
        }
        synchronized (entryCache) {
            entryCache.reset((byte) 35);
        }
    }

    /**
     * The same id is expired in both caches, because models and groups are keyed by the same id.
     * evictById, evictModel and discardById have the same body.
     */
    public void removeFromCaches(int id, int unused) {
        synchronized (modelCache) {
            modelCache.expireEntries(id, (byte) -8);
        }
        synchronized (entryCache) {
            entryCache.expireEntries(id, (byte) -27);
        }
    }

    public void flushCaches(int unused) {
        synchronized (modelCache) {
            modelCache.releaseMarked((short) -27807);
        }
        synchronized (entryCache) {
            entryCache.releaseMarked((short) -17124);
        }
    }

    /**
     * Same steps as getModel: cache check, file read under the index lock, decode, resolve, store.
     */
    public ObjectDefinition5 loadModel(int id) {
        ObjectDefinition5 model;
        synchronized (modelCache) {
            model = (ObjectDefinition5) modelCache.get(id);
        }
        if (model != null) {
            return model;
        }
        byte[] data;
        synchronized (modelIndex) {
            data = modelIndex.getFileBytes(
                    BitMode.DEFAULT.extractBits(id, -559080612), BitMode.DEFAULT.lowBits(id, -2050863648), (byte) 21);
        }
        model = new ObjectDefinition5();
        model.reservedInt = id * 1294167773;
        model.loader = this;
        if (data != null) {
            model.decodeLoop(new RS2Buffer(data), -1592369719);
        }
        model.resolveUnsetIdsAlt(-716763334);
        synchronized (modelCache) {
            modelCache.store(model, id);
        }
        return model;
    }

    /**
     * Of the arguments, only the model index and the two shared indexes are passed on in this
     * body.
     */
    public ModelLoader(ArchiveManager archives, Language language,
                       CacheIndex index, CacheIndex sharedIndexA, CacheIndex sharedIndexB) {
        modelIndex = index;
        if (modelIndex != null) {
            // With 10 groups this asks for the file count of group 9. With 0 groups it asks for
            // group -1.
            int lastGroup = modelIndex.getGroupCount(-2008212021) - 1;
            BitMode.DEFAULT.bitValue(1792896298);
            modelIndex.getFileCount(lastGroup, -526806020);
        }
        // Runs whether or not the index is null.
        TraversalCheckAtTarget.setSharedPair(sharedIndexA, sharedIndexB, 2, 1946184583);
    }

    public void evictById(int id) {
        synchronized (modelCache) {
            modelCache.expireEntries(id, (byte) -45);
        }
        synchronized (entryCache) {
            entryCache.expireEntries(id, (byte) -112);
        }
    }

    public EntryGroup getEntryOrNull(int id) {
        synchronized (entryCache) {
            EntryGroup entry = (EntryGroup) entryCache.get(id);
            if (entry == null) {
                entry = new EntryGroup(id);
                entryCache.store(entry, id);
            }
            return !entry.loadEntries(72772145) ? null : entry;
        }
    }

    public EntryGroup fetchEntry(int id) {
        synchronized (entryCache) {
            EntryGroup entry = (EntryGroup) entryCache.get(id);
            if (entry == null) {
                entry = new EntryGroup(id);
                entryCache.store(entry, id);
            }
            return !entry.loadEntries(72772145) ? null : entry;
        }
    }

    public void evictModel(int id) {
        synchronized (modelCache) {
            modelCache.expireEntries(id, (byte) -26);
        }
        synchronized (entryCache) {
            entryCache.expireEntries(id, (byte) -91);
        }
    }

    public EntryGroup findEntry(int id) {
        synchronized (entryCache) {
            EntryGroup entry = (EntryGroup) entryCache.get(id);
            if (entry == null) {
                entry = new EntryGroup(id);
                entryCache.store(entry, id);
            }
            return !entry.loadEntries(72772145) ? null : entry;
        }
    }

    public void discardById(int id) {
        synchronized (modelCache) {
            modelCache.expireEntries(id, (byte) -87);
        }
        synchronized (entryCache) {
            entryCache.expireEntries(id, (byte) -100);
        }
    }

    public EntryGroup getEntryChecked(int id, byte unused) {
        synchronized (entryCache) {
            EntryGroup entry = (EntryGroup) entryCache.get(id);
            if (entry == null) {
                entry = new EntryGroup(id);
                entryCache.store(entry, id);
            }
            return !entry.loadEntries(72772145) ? null : entry;
        }
    }

    /**
     * The cast binds before the shift, so the yaw becomes an int and is then divided by 8,
     * rounding down: 2047 gives 255, and -9 gives -2.
     */
    static final void pushCameraYaw(ScriptState state, int unused) {
        state.intStack[(state.stackPointer += 98312473) * -937710807 - 1]
                = (int) client.cameraYaw >> 3;
    }

    /**
     * Reads a location record, then one unsigned short straight after it, so the buffer must hold
     * that short. The extra value joins the base record's fields in an ExtendedSceneObject.
     */
    public static SceneObject decodeModelData(RS2Buffer buffer, int unused) {
        SceneObject base = SceneObject.decodeLocation(buffer);
        int extra = buffer.readUnsignedShort(854449094);
        return new ExtendedSceneObject(base.objectId * -1850097451, base.alignment2, base.alignment,
                base.offsetX * 194732295, 1692315675 * base.offsetY, extra);
    }

    /**
     * The old keyboard, clock listeners and canvas are detached before their replacements are
     * created on the same SceneSpot.canvas and stored back in client.keyboard and
     * NanoTimer.clockHandler.
     */
    static void recreateCanvas(byte unused) {
        client.keyboard.detach(-1772885754);
        NanoTimer.clockHandler.releaseListeners(1579204382);
        WeakValueMap.clientInstance.detachCanvas(1162954862);
        SceneSpot.canvas.setBackground(Color.black);
        client.currentCursorId = 551325389;
        client.keyboard = KeyboardFactory.createKeyboard(
                SceneSpot.canvas, 2054410581);
        NanoTimer.clockHandler = SoundEffectLoader.createComponentHandler(SceneSpot.canvas, true, 1022212716);
    }

    /**
     * Draws nothing unless client.showDebugInfo is set. Lines start 15 below y and move down 15
     * each time. The x position is shifted by the definition's minimapFlag value.
     */
    static void drawDebugOverlay(int x, int y, ObjectDefinition definition, int unused) {
        int baseX = 516053361 * definition.minimapFlag + x;
        int baseY = 15 + y;
        if (client.showDebugInfo) {
            int color = -256;
            if (1224483541 * client.fps < 20) {
                color = -65536;
            }
            RegionTools.textRenderer.drawString(
                    new StringBuilder().append("Fps:").append(client.fps * 1224483541).toString(),
                    baseX, baseY, color, -1, -2099116914);
            baseY += 15;
            Runtime runtime = Runtime.getRuntime();
            // Total and free memory are each divided by 1024 before they are subtracted. For
            // example, total 524288 KB with 200000 KB free gives 324288 KB used, which is over the
            // 262144 KB limit, so the line takes colour -65536.
            long totalKb = runtime.totalMemory() / 1024L;
            long usedKb = totalKb - runtime.freeMemory() / 1024L;
            int memColor = -256;
            if (usedKb > 262144L) {
                memColor = -65536;
            }
            RegionTools.textRenderer.drawString(
                    new StringBuilder().append("Mem:").append(usedKb).append("/").append(totalKb).append("k").toString(),
                    baseX, baseY, memColor, -1, -911428654);
            baseY += 15;
            // A ping of -1 means there is no value and shows as N/A. Above 500 ms the number is
            // wrapped in colour tags, and the second tag sets the text after it back to 16776960.
            long inPing = client.connection.pingTracker.getPing(172617736);
            String inPingText = "N/A";
            if (-1L != inPing) {
                inPingText = new StringBuilder().append(inPing).append("ms").toString();
                if (inPing > 500L) {
                    inPingText = new StringBuilder().append(
                            ColorFormatter.toColorTag(16711680, -1714626033)).append(inPingText).append(
                            ColorFormatter.toColorTag(16776960, -81663970)).toString();
                }
            }
            RegionTools.textRenderer.drawString(
                    new StringBuilder().append("Game: In:").append(
                            263879107 * client.connection.lastTickPackets).append(
                            "B/s ").append("Out:").append(
                            client.connection.lastTickBytes * 23227903).append(
                            "B/s ").append("Ping:").append(inPingText).toString(), baseX, baseY,
                    -256, -1, -1746573717);
            baseY += 15;
            // Same treatment as the game line, but using the loginContextAlt connection.
            long lobbyPing = client.loginContextAlt.pingTracker.getPing(-1902559582);
            String lobbyPingText = "N/A";
            if (lobbyPing != -1L) {
                lobbyPingText = new StringBuilder().append(lobbyPing).append("ms").toString();
                if (lobbyPing > 500L) {
                    lobbyPingText = new StringBuilder().append(
                            ColorFormatter.toColorTag(16711680, -561614606)).append(lobbyPingText).append(
                            ColorFormatter.toColorTag(16776960, -1861410280)).toString();
                }
            }
            RegionTools.textRenderer.drawString(
                    new StringBuilder().append("Lobby: In:").append(
                            263879107 * client.loginContextAlt.lastTickPackets).append(
                            "B/s ").append("Out:").append(
                            23227903 * client.loginContextAlt.lastTickBytes).append(
                            "B/s ").append("Ping:").append(lobbyPingText).toString(), baseX, baseY,
                    -256, -1, -1717314298);
            baseY += 15;
            // The graphics context's figure is divided by 1024. Above 65536 KB the line switches
            // to -65536.
            int offheapKb = ChecksumKey.graphicsContext.za() / 1024;
            RegionTools.textRenderer.drawString(
                    new StringBuilder().append("Offheap:").append(offheapKb).append("k").toString(),
                    baseX, baseY, offheapKb > 65536 ? -65536 : -256, -1, -513943479);
            baseY += 15;
            int totalA = 0;
            int totalB = 0;
            int totalC = 0;
            int index;
            for (index = 0;
                 index < ScriptActions.caches.length; index++) {
                if (ScriptActions.caches[index] != null) {
                    totalA += ScriptActions.caches[index].getTotalCount(-2137657805);
                    totalB += ScriptActions.caches[index].getLoadedCount((byte) 39);
                    totalC += ScriptActions.caches[index].getCompleteCount(-2061521546);
                }
            }
            // The loop index is reused to hold the complete share as a whole percent. cacheScore
            // is the loaded share in hundredths of a percent: 1234 loaded out of 5000 gives 2468.
            // If every cache is null or reports zero files, totalA is 0 and both divisions throw
            // ArithmeticException.
            index = totalC * 100 / totalA;
            int cacheScore = 10000 * totalB / totalA;
            String cacheText = new StringBuilder().append("Cache:").append(
                    ResourceLoader.formatNumber(cacheScore, 2, true,
                            Language.DEFAULT, (short) 28705)).append("% (").append(
                    index).append("%)").toString();
            // This line uses MinimapRenderer's text renderer, and the step after it is 12, not 15.
            MinimapRenderer.textRenderer.drawString(cacheText, baseX, baseY, -256, -1,
                    -12251577);
            baseY += 12;
            return;
        }
    }

    /**
     * Pops one packed coordinate. In every case but one it pushes two ints: coords[1] and
     * coords[2] when the lookup succeeds, and -1, -1 when it fails or there is no region. With a
     * region present and flag 0, it pops and returns without pushing anything.
     */
    static final void pushCollision(ScriptState state, byte flag) {
        int packed = state.intStack[(state.stackPointer -= 98312473) * -937710807];
        RegionDefinition node = ScriptOps2.getSharedInstance(-1830294373);
        if (node != null) {
            if (flag == 0) {
                return;
            }
            // The packed value holds two 14-bit coordinates.
            boolean found = node.applyAtPointSecond(packed >> 14 & 0x3fff,
                    packed & 0x3fff, CounterHolder.coords, 90377585);
            if (found) {
                state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = CounterHolder.coords[1];
                state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = CounterHolder.coords[2];
            } else {
                state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = -1;
                state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = -1;
            }
        } else {
            state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = -1;
            state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = -1;
        }
    }

    /**
     * Pops an index and pushes that entry's value. The index is not range-checked, so an index
     * outside objectEntries throws ArrayIndexOutOfBoundsException.
     */
    static final void pushObjField(ScriptState state, int unused) {
        int index = state.intStack[(state.stackPointer -= 98312473) * -937710807];
        state.intStack[(state.stackPointer += 98312473) * -937710807 - 1]
                = client.objectEntries[index].value * 1524606643;
    }

    /** Cache indexes the loaders open at start (the loading steps wait on them). */
    public static CacheIndex modelLoaderIndex;
}
