/**
 * Keeps decoded ObjectDefinition7 records in a shared ObjectCache keyed by id. On a miss it reads
 * the raw bytes from a CacheIndex, decodes them and stores the result. The cache and the index are
 * each guarded by their own lock, held only around their own calls. The static methods are script
 * ops that pop operands from a ScriptState's scaled int stack and push results or act on widgets.
 */
public class DefinitionCache2 {
    /**
     * Every read, store and eviction synchronizes on this object.
     */
    ObjectCache cache = new ObjectCache(64);
    public int fileCount;
    CacheIndex index;
    public int loadCount = 0;
    public static long lastAccessTime;
    static int staticCount;

    public void clearCache() {
        synchronized (cache) {
            cache.releaseMarked((short) -14899);
        }
    }

    /**
     * getDefinition, loadDefinition and fetchDefinition follow the same steps and differ only in
     * the dummy arguments they pass.
     */
    public ObjectDefinition7 getDefinition(int id) {
        ObjectDefinition7 definition;
        synchronized (cache) {
            definition = (ObjectDefinition7) cache.get(id);
        }

        if (definition != null) {
            return definition;
        } else {
            byte[] data;
            // The cache lock is released before the index is read, so cache lookups aren't blocked
            // while file bytes are fetched.
            synchronized (index) {
                data = index.getFileBytes(2022937823 * BitMode.ACTIVE.code, id, (byte) -108);
            }

            definition = new ObjectDefinition7();
            definition.cache = this;
            definition.baseIndex = id * 550316283;
            // When no bytes exist for the id, the undecoded default definition is still finished
            // and cached. A later call therefore returns it without another index read.
            if (data != null) {
                definition.decodeOpcodes(new RS2Buffer(data), -1923747392);
            }

            // Runs after decoding so it sees the decoded fields.
            definition.packMapIcon(-1976351027);
            synchronized (cache) {
                cache.store(definition, id);
                return definition;
            }
        }
    }

    public void trimCache(int dummy) {
        synchronized (cache) {
            cache.reset((byte) 62);
        }
    }

    /**
     * Drops the entry for this id, so the next lookup reloads it from the index.
     */
    public void removeDefinition(int id, byte dummy) {
        synchronized (cache) {
            cache.expireEntries(id, (byte) -111);
        }
    }

    public void clearCacheEntries(int dummy) {
        synchronized (cache) {
            cache.releaseMarked((short) -18648);
        }
    }

    public ObjectDefinition7 loadDefinition(int id, byte dummy) {
        ObjectDefinition7 definition;
        synchronized (cache) {
            definition = (ObjectDefinition7) cache.get(id);
        }

        if (definition != null) {
            return definition;
        } else {
            byte[] data;
            synchronized (index) {
                data = index.getFileBytes(2022937823 * BitMode.ACTIVE.code, id, (byte) 1);
            }

            definition = new ObjectDefinition7();
            definition.cache = this;
            definition.baseIndex = id * 550316283;
            if (data != null) {
                definition.decodeOpcodes(new RS2Buffer(data), 746233305);
            }

            definition.packMapIcon(-1631559680);
            synchronized (cache) {
                cache.store(definition, id);
                return definition;
            }
        }
    }

    public ObjectDefinition7 fetchDefinition(int id) {
        ObjectDefinition7 definition;
        synchronized (cache) {
            definition = (ObjectDefinition7) cache.get(id);
        }

        if (definition != null) {
            return definition;
        } else {
            byte[] data;
            synchronized (index) {
                data = index.getFileBytes(2022937823 * BitMode.ACTIVE.code, id, (byte) -22);
            }

            definition = new ObjectDefinition7();
            definition.cache = this;
            definition.baseIndex = id * 550316283;
            if (data != null) {
                definition.decodeOpcodes(new RS2Buffer(data), 1762288354);
            }

            definition.packMapIcon(-313674516);
            synchronized (cache) {
                cache.store(definition, id);
                return definition;
            }
        }
    }

    public void evictDefinition(int id) {
        synchronized (cache) {
            cache.expireEntries(id, (byte) -55);
        }
    }

    public void clearAllEntries() {
        synchronized (cache) {
            cache.releaseMarked((short) -23421);
        }
    }

    public DefinitionCache2(ArchiveManager manager, Language language, CacheIndex cacheIndex) {
        index = cacheIndex;
        // Stored scaled like the other counters, so readers must multiply it back.
        fileCount = index.getFileCount(2022937823 * BitMode.ACTIVE.code, -474917889) * -1361523671;
    }

    static void pushArrayElement(ScriptState state, int dummy) {
        // Treats the second-from-top value as an entry id and the top value as an index into that
        // entry's extraValues. The element overwrites the lower slot, and the pointer then drops
        // one slot, for a net pop of one.
        state.intStack[state.stackPointer * -937710807 - 2] = ActionTable.entryTable.getEntryAt(state.intStack[state.stackPointer * -937710807 - 2], 1008686777).extraValues[state.intStack[state.stackPointer * -937710807 - 1]];
        state.stackPointer -= 98312473;
    }

    static final void openInterface(ScriptState state, int dummy) {
        int widgetId = state.intStack[(state.stackPointer -= 98312473) * -937710807];
        ObjectDefinition widget = WidgetLookup.getWidget(widgetId, 2136042436);
        // The high 16 bits of the widget id select the group. For example, id 0x00050003 uses
        // widgetGroups[5].
        WidgetGroup group = CameraManager.widgetGroups[widgetId >> 16];
        WidgetScriptRunner.handleWidget(widget, group, state, 665429038);
    }

    static final void drawArea(ScriptState state, byte dummy) {
        state.stackPointer -= 196624946;
        int x = state.intStack[-937710807 * state.stackPointer];
        int y = state.intStack[state.stackPointer * -937710807 + 1];
        // Consumes both coordinates and pushes nothing back.
        AreaDrawer.draw(x, y, 255, 1231624222);
    }

    static final void setBit(ScriptState state, int dummy) {
        state.stackPointer -= 196624946;
        int value = state.intStack[-937710807 * state.stackPointer];
        int bit = state.intStack[1 + state.stackPointer * -937710807];
        // For value 9 and bit 2, this pushes 9 | 4 = 13.
        state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = value | 1 << bit;
    }

    static final void updateComponent(ObjectDefinition widget, WidgetGroup group, ScriptState state, int dummy) {
        widget.animationId = state.intStack[(state.stackPointer -= 98312473) * -937710807] * 973182291;
        WidgetUpdates.markDirty(widget, 1416130747);
        // Only when packedKeyLow unscales to -1 and the group isn't locked is the widget's
        // definition requested.
        if (-875927841 * widget.packedKeyLow == -1 && !group.locked) {
            DefinitionRequester.request(widget.definitionId * 34646887, (byte) 3);
        }

    }

    static final void rebuildViewport(int dummy) {
        ViewportWidgets.widgets = null;
        // ViewportWidgets.widgets is cleared first so the tree is drawn only if this call fills it
        // in again. It is then cleared after drawing, so a stale tree is never redrawn.
        StringPair.drawSpriteRegion(client.pendingWidgetId * 1231941283, 0, 0, CanvasWidth.width * 759890095, 1404657485 * FileUtils.counterC, 0, 0, -1, 858621457);
        if (ViewportWidgets.widgets != null) {
            WidgetTreeDrawer.drawWidgetTree(ViewportWidgets.widgets, -1412584499, 0, 0, 759890095 * CanvasWidth.width, 1404657485 * FileUtils.counterC, InputSequence.sequence * 1727407239, InputValue.lastValue * 1799605509, null == client.selectedWidgetRoot ? -1 : client.selectedWidgetRoot.flagsO * 796622049, true, 1874474316);
            ViewportWidgets.widgets = null;
        }
    }

    static final void pushBooleanFlag(ScriptState state, byte dummy) {
        // The slot is reserved before the flag is checked.
        int slot = (state.stackPointer += 98312473) * -937710807 - 1;
        if (FeatureFlag.enabled) {
            if (dummy <= 9) {
                return;
            }
            state.intStack[slot] = 1;
        } else {
            state.intStack[slot] = 0;
        }
    }

    static final void runComponentHandler(ObjectDefinition widget, ScriptState state, byte dummy) {
        byte mode = 10;
        int value = state.intStack[(state.stackPointer -= 98312473) * -937710807];
        // The popped value is applied in the fixed mode 10.
        WidgetLookup.setAnimationLengths(widget, mode, value, state, (byte) -66);
    }

    static final void divideStack(ScriptState state, int dummy) {
        state.stackPointer -= 196624946;
        int dividend = state.intStack[state.stackPointer * -937710807];
        int divisor = state.intStack[state.stackPointer * -937710807 + 1];
        // Java integer division truncates toward zero, so 7 / 2 gives 3 and -7 / 2 gives -3. A
        // zero divisor throws ArithmeticException after the operands have already been popped.
        state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = dividend / divisor;
    }

    /** The server time offset, kept encoded. */
    public static long timeOffset;
}
