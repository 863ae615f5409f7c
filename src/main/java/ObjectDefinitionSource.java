/**
 * Serves definitions, bit fields, slot counters and hashes to the three provider interfaces by
 * delegating to an EntryStore, a BitFieldCache and an IntMath hasher built in the constructor.
 * Lookups answer only for ScriptValueType.DEFINITION, and any other type gives null. Slot queries
 * read one of three counters from the entries array, and several accessors return the same field.
 * Static helpers clear entity and scene caches, reset music globals and replace the top of a
 * script's int stack.
 */
public class ObjectDefinitionSource implements DefinitionProvider, SlotProvider, BitFieldProvider {

    public IntMath hasher;
    EntryStore entryStore;
    BitFieldCache componentLookup;
    /**
     * Allocated with the constructor's length but not filled here; every slot accessor throws if
     * the slot is out of range or its element is null.
     */
    ScriptOpcodeHandlers[] entries;

    /**
     * Returns the same scaled counterA as getSlotSize, getSlotIndex and getSlotWidth; the unused
     * argument does not affect it.
     */
    public int getSlotCount(int slot, int unused) {
        return -975827189 * entries[slot].counterA;
    }

    @Override
    public CacheEntry getDefinition(ScriptValueType dataType, int definitionId, byte unused) {
        if (dataType != ScriptValueType.DEFINITION) {
            return null;
        }
        return entryStore.getEntry(definitionId, -1247037863);
    }

    public int getSlotSize(int slot) {
        return -975827189 * entries[slot].counterA;
    }

    @Override
    public int getSlotCapacity(int slot, int unused) {
        // getSlotCapacityAt reads the same counterB through the same multiply.
        return -1225052303 * entries[slot].counterB;
    }

    public ObjectDefinitionSource(EntryStore store, BitFieldCache lookup, int length) {
        entries = new ScriptOpcodeHandlers[length];
        hasher = new IntMath();
        entryStore = store;
        componentLookup = lookup;
    }

    @Override
    public BitFieldReader getBitField(int slot, int unused) {
        BitFieldReader bitfield = componentLookup.lookupDefinition(slot, (byte) 7);
        // The lookup result is dereferenced at once, so a null from lookupDefinition throws; a
        // non-DEFINITION value type gives null, which callers must check.
        return bitfield.cacheEntry.valueType != ScriptValueType.DEFINITION ? null : bitfield;
    }

    @Override
    public int hashEntry(CacheEntry entry, int unused) {
        return hasher.hashEntry(entry, 1934413845);
    }

    @Override
    public int hashBitField(BitFieldReader bitfield, byte unused) {
        return hasher.hashBitField(bitfield, (byte) 32);
    }

    public int getSlotFlags(int slot) {
        // getSlotHeight returns this same scaled counterC.
        return 1967022833 * entries[slot].counterC;
    }

    public int getSlotIndex(int slot) {
        return -975827189 * entries[slot].counterA;
    }

    @Override
    public int getSlotCapacityAt(int slot) {
        return -1225052303 * entries[slot].counterB;
    }

    public int getSlotWidth(int slot) {
        return -975827189 * entries[slot].counterA;
    }

    @Override
    public BitFieldReader getBitFieldAt(int slot) {
        BitFieldReader bitfield = componentLookup.lookupDefinition(slot, (byte) 7);
        return bitfield.cacheEntry.valueType != ScriptValueType.DEFINITION ? null : bitfield;
    }

    @Override
    public int computeBitFieldHash(BitFieldReader bitfield) {
        return hasher.hashBitField(bitfield, (byte) 58);
    }

    @Override
    public int computeEntryHash(CacheEntry entry) {
        return hasher.hashEntry(entry, 1799073801);
    }

    @Override
    public CacheEntry getEntry(ScriptValueType dataType, int definitionId) {
        return dataType != ScriptValueType.DEFINITION ? null : entryStore.getEntry(definitionId, 1196599016);
    }

    public int getSlotHeight(int slot, byte unused) {
        return 1967022833 * entries[slot].counterC;
    }

    static void clearDefinitionCache(int unused) {
        EntityRegistry.highPriorityCount = 0;
        // All three EntityRegistry arrays must hold at least 2048 elements; storedBytes is reset
        // to the default movement id rather than to zero.
        for (int i = 0; i < 2048; ++i) {
            EntityRegistry.npcBuffers[i] = null;
            EntityRegistry.storedBytes[i] = MovementType.DEFAULT.id;
            EntityRegistry.actionQueues[i] = null;
        }
    }

    public static void clearSceneCache(int unused) {
        LightDefinition.cache.reset((byte) 41);
    }

    static final void pushSlotValue(ScriptState state, int unused) {
        // The pointer is lowered for the read and raised by the same amount before the write, so
        // its value after the call equals its value before; the write uses the restored pointer
        // minus one.
        int value = state.intStack[-937710807 * (state.stackPointer -= 98312473)];
        state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = -1688333367 * client.widgets[value].id;
    }

    static final void pushSlotEnabled(ScriptState state, int unused) {
        int value = state.intStack[-937710807 * (state.stackPointer -= 98312473)];
        // Pushes 1 when the item's scaled stackType equals 1, else 0.
        state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = EventType.itemLoader.getItemDefinition(value, -1957162130).stackType * -1124420131 == 1 ? 1 : 0;
    }

    public static void setCurrentState(int fadeStep, CacheIndex index, int sharedVal, int messageCount, int targetVolumeVal, boolean activeFlag, int unused) {
        // Resets the music globals in one step: every numeric argument is stored scaled, and the
        // player override and callback handler are cleared to null.
        MusicManager.state = 1274057361;
        PendingTrack.index = index;
        SharedState.sharedCounter = -811506775 * sharedVal;
        MessageState.messageCount = messageCount * -1071233735;
        MusicOverride.player = null;
        MusicManager.targetVolume = -456259441 * targetVolumeVal;
        LoopSetting.loop = activeFlag;
        MusicManager.fadeStep = -400313581 * fadeStep;
        MusicCallback.handler = null;
    }

    static ScriptType[] getAllStates(byte unused) {
        // A new array of all 31 types on each call (ScriptType's own fixed order); the callers
        // only search it by id.
        return ScriptType.allTypesA();
    }
}
