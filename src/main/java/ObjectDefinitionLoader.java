/**
 * Loads ActiveFrame definitions by id, splitting each id into a group and a file with
 * BitMode.entryMode, and caches the results in primaryCache. secondaryCache and smallCache are
 * only reset, expired or trimmed here. Each new frame gets its id, a reference back to this loader
 * and its own clone of names before load and finish run. Changing enabled resets all three caches,
 * while the resetCycle setters reset only the secondary and small caches. Each cache is locked
 * separately and no two locks are held at once. The static helpers run script operations on map
 * cursors or widgets, and expire ObjectDefinition's four static caches.
 */
public class ObjectDefinitionLoader {
    ObjectCache smallCache = new ObjectCache(5);
    ArchiveManager archiveManager;
    boolean enabled;
    CacheIndex index;
    Language language;
    ObjectCache primaryCache = new ObjectCache(64);
    ObjectCache secondaryCache = new ObjectCache(50);
    /**
     * Six slots. The constructor fills slot 5 only for ArchiveManager.primary. Each frame receives
     * a shallow clone, so replacing a slot in a frame's array leaves this array and other frames
     * unchanged.
     */
    String[] names;
    int resetCycle;
    CacheIndex secondaryIndex;

    public static TextRenderer textRenderer;

    public void setEnabled(boolean value) {
        // Acts only on a real change. Setting the same value keeps the caches. A change drops
        // frames built under the old value.
        if (value != enabled) {
            enabled = value;
            clearAllCaches(840437879);
        }
    }

    public ActiveFrame getDefinition(int id, int flag) {
        synchronized (primaryCache) {
            ActiveFrame definition = (ActiveFrame) primaryCache.get(id);
            if (definition != null) {
                return definition;
            }
        }

        byte[] bytes;
        synchronized (index) {
            // extractBits picks the group and lowBits the file within it, so ids that differ only
            // in their low bits share a group.
            bytes = index.getFileBytes(BitMode.entryMode.extractBits(id, -242031929), BitMode.entryMode.lowBits(id, -623366502), (byte) 19);
        }

        ActiveFrame definition = new ActiveFrame();
        definition.id = id * -1928728367;
        definition.owner = this;
        // A per-frame array from clone() keeps one frame's slot changes away from every other
        // frame.
        definition.names = (String[]) names.clone();
        if (bytes != null) {
            definition.load(new RS2Buffer(bytes), 1723533157);
        }

        // finish runs even when bytes is null, so a missing file still gives a finished default
        // frame, which is then cached.
        definition.finish(803073300);
        synchronized (primaryCache) {
            primaryCache.store(definition, id);
            return definition;
        }
    }

    public void setEnabledWithFlag(boolean value, int flag) {
        if (value != enabled) {
            enabled = value;
            clearAllCaches(840437879);
        }
    }

    public void clearCaches() {
        synchronized (primaryCache) {
            primaryCache.reset((byte) 105);
        }

        synchronized (secondaryCache) {
            secondaryCache.reset((byte) 29);
        }

        synchronized (smallCache) {
            smallCache.reset((byte) 115);
        }

    }

    public void clearAllCaches(int flag) {
        synchronized (primaryCache) {
            primaryCache.reset((byte) 24);
        }

        synchronized (secondaryCache) {
            secondaryCache.reset((byte) 92);
        }

        synchronized (smallCache) {
            smallCache.reset((byte) 94);
        }

    }

    public void setResetCycle(int value) {
        // Changes the cycle and resets the secondary and small caches, but keeps primaryCache's
        // frames.
        resetCycle = value * 1554846627;
        synchronized (secondaryCache) {
            secondaryCache.reset((byte) 116);
        }

        synchronized (smallCache) {
            smallCache.reset((byte) 70);
        }

    }

    /**
     * Releases marked entries in each cache in turn. Each cache is unlocked before the next is
     * locked.
     */
    public void flushCaches() {
        synchronized (primaryCache) {
            primaryCache.releaseMarked((short) -20771);
        }

        synchronized (secondaryCache) {
            secondaryCache.releaseMarked((short) -24225);
        }

        synchronized (smallCache) {
            smallCache.releaseMarked((short) -295);
        }

    }

    public void flushAllCaches(byte flag) {
        synchronized (primaryCache) {
            primaryCache.releaseMarked((short) -7560);
        }

        synchronized (secondaryCache) {
            secondaryCache.releaseMarked((short) -17522);
        }

        synchronized (smallCache) {
            smallCache.releaseMarked((short) -29339);
        }

    }

    /**
     * Despite its name, it consults and fills primaryCache exactly as getDefinition does.
     */
    public ActiveFrame getDefinitionUncached(int id) {
        byte[] bytes;

        synchronized (primaryCache) {
            ActiveFrame definition = (ActiveFrame) primaryCache.get(id);
            if (definition != null) {
                return definition;
            }
        }

        synchronized (index) {
            bytes = index.getFileBytes(BitMode.entryMode.extractBits(id, -292638142), BitMode.entryMode.lowBits(id, -1649425474), (byte) -48);
        }

        ActiveFrame definition = new ActiveFrame();
        definition.id = id * -1928728367;
        definition.owner = this;
        definition.names = (String[]) names.clone();
        if (bytes != null) {
            definition.load(new RS2Buffer(bytes), 2037622395);
        }

        definition.finish(1798365507);
        synchronized (primaryCache) {
            primaryCache.store(definition, id);
            return definition;
        }
    }

    public void setEnabledAlt(boolean value) {
        if (value != enabled) {
            enabled = value;
            clearAllCaches(840437879);
        }
    }

    public void setEnabledSecondary(boolean value) {
        if (value != enabled) {
            enabled = value;
            clearAllCaches(840437879);
        }
    }

    public void setEnabledTertiary(boolean value) {
        if (value != enabled) {
            enabled = value;
            clearAllCaches(840437879);
        }
    }

    public ObjectDefinitionLoader(ArchiveManager archiveManager, Language language,
                                  boolean enabled, CacheIndex index, CacheIndex secondaryIndex) {
        this.archiveManager = archiveManager;
        this.language = language;
        this.enabled = enabled;
        this.index = index;
        this.secondaryIndex = secondaryIndex;
        if (this.index != null) {
            // The last group index is the group count minus one. For example, a count of 10 gives
            // 9.
            int archiveId = this.index.getGroupCount(-1373399726) - 1;
            BitMode.entryMode.bitValue(2095115584);
            this.index.getFileCount(archiveId, 1711738589);
        }

        // Both branches make a six-slot array. Only the primary archive manager gets slot 5 set,
        // from the ChatPrefixes text for this language. Otherwise every slot stays null.
        if (this.archiveManager == ArchiveManager.primary) {
            names = new String[6];
            names[5] = ChatPrefixes.instance.getText(this.language, (byte) -81);
        } else {
            names = new String[6];
        }
    }

    public void clearAllEntries() {
        synchronized (primaryCache) {
            primaryCache.reset((byte) 105);
        }

        synchronized (secondaryCache) {
            secondaryCache.reset((byte) 103);
        }

        synchronized (smallCache) {
            smallCache.reset((byte) 31);
        }

    }

    public void setResetCycleSecondary(int value) {
        resetCycle = value * 1554846627;
        synchronized (secondaryCache) {
            secondaryCache.reset((byte) 70);
        }

        synchronized (smallCache) {
            smallCache.reset((byte) 26);
        }

    }

    public void removeEntry(int id, int flag) {
        // The three caches are expired one after another, not atomically. A concurrent
        // getDefinition can refill primaryCache before the other two are expired.
        synchronized (primaryCache) {
            primaryCache.expireEntries(id, (byte) -103);
        }

        synchronized (secondaryCache) {
            secondaryCache.expireEntries(id, (byte) -127);
        }

        synchronized (smallCache) {
            smallCache.expireEntries(id, (byte) -86);
        }

    }

    public void setResetCycleTertiary(int value) {
        resetCycle = value * 1554846627;
        synchronized (secondaryCache) {
            secondaryCache.reset((byte) 44);
        }

        synchronized (smallCache) {
            smallCache.reset((byte) 88);
        }

    }

    public void clearSecondaryEntries() {
        synchronized (primaryCache) {
            primaryCache.reset((byte) 113);
        }

        synchronized (secondaryCache) {
            secondaryCache.reset((byte) 112);
        }

        synchronized (smallCache) {
            smallCache.reset((byte) 30);
        }

    }

    public void removeEntryFromAll(int id) {
        synchronized (primaryCache) {
            primaryCache.expireEntries(id, (byte) -31);
        }

        synchronized (secondaryCache) {
            secondaryCache.expireEntries(id, (byte) -30);
        }

        synchronized (smallCache) {
            smallCache.expireEntries(id, (byte) -112);
        }

    }

    public void clearTwoCaches() {
        // Leaves primaryCache untouched, just as the resetCycle setters do.
        synchronized (secondaryCache) {
            secondaryCache.reset((byte) 45);
        }

        synchronized (smallCache) {
            smallCache.reset((byte) 91);
        }

    }

    public void clearSmallAndSecondary() {
        synchronized (secondaryCache) {
            secondaryCache.reset((byte) 21);
        }

        synchronized (smallCache) {
            smallCache.reset((byte) 30);
        }

    }

    public void removeEntryAlt(int id) {
        synchronized (primaryCache) {
            primaryCache.expireEntries(id, (byte) -42);
        }

        synchronized (secondaryCache) {
            secondaryCache.expireEntries(id, (byte) -112);
        }

        synchronized (smallCache) {
            smallCache.expireEntries(id, (byte) -41);
        }

    }

    public void setResetCycleQuaternary(int value, int flag) {
        resetCycle = value * 1554846627;
        synchronized (secondaryCache) {
            secondaryCache.reset((byte) 97);
        }

        synchronized (smallCache) {
            smallCache.reset((byte) 60);
        }

    }

    public void trimCaches() {
        synchronized (primaryCache) {
            primaryCache.releaseMarked((short) -18506);
        }

        synchronized (secondaryCache) {
            secondaryCache.releaseMarked((short) -31463);
        }

        synchronized (smallCache) {
            smallCache.releaseMarked((short) -13447);
        }

    }

    public void clearSecondaryAndSmall(int unused) {
        synchronized (secondaryCache) {
            secondaryCache.reset((byte) 30);
        }

        synchronized (smallCache) {
            smallCache.reset((byte) 38);
        }

    }

    static final void executeScriptOp(ScriptState state, int unused) {
        // Uses mapCursorB when useSecondary is set, otherwise mapCursorA, and passes that cursor's
        // definition and group on.
        MapCursor cursor = state.useSecondary ? state.mapCursorB : state.mapCursorA;
        ObjectDefinition definition = cursor.definition;
        WidgetGroup group = cursor.group;
        TransitionTask.applyStateChange(definition, group, state, 2103465553);
    }

    public static void removeFromStaticCaches(int id, int unused) {
        // These are ObjectDefinition's static caches, not this instance's three.
        ObjectDefinition.cacheA.expireEntries(id, (byte) -54);
        ObjectDefinition.cacheB.expireEntries(id, (byte) -74);
        ObjectDefinition.cacheC.expireEntries(id, (byte) -22);
        ObjectDefinition.cacheD.expireEntries(id, (byte) -118);
    }

    static final void executeLookup(ScriptState state, byte unused) {
        // The popped value is passed whole to getWidget, and its high 16 bits select the widget
        // group. For example, 0x00030005 picks widgetGroups[3].
        int granularity = state.intStack[(state.stackPointer -= 98312473) * -937710807];
        ObjectDefinition definition = ComponentScripts.getWidget(granularity, -970058286);
        WidgetGroup group = CameraManager.widgetGroups[granularity >> 16];
        TileRotation.applyStackConfig(definition, group, state, -867247195);
    }

    /** The default text font. */
    public static TextRenderer defaultFont;
    /** The font of the console lines. */
    public static TextRenderer fontRenderer;
    /** The font of typed input. */
    public static TextRenderer inputFont;
    /** The large font of map labels. */
    public static TextRenderer largeTextRenderer;
}
