/**
 * Defines fourteen fixed opcode types, each holding a code, group, size and variant, and finds one
 * by code in the table OpcodeTypeTable returns, giving null when none matches. The class also
 * carries static script handlers. Each takes its arguments from a ScriptState's int stack, then
 * either leaves a result on the int or object stack or changes client state: a contact's rank, a
 * definition value, the music volume preference and an appearance slot. Helpers format a number
 * with separators, a color tag and a size suffix, reduce a value into a divisor's range and fill a
 * keyed node with two values.
 */
public class OpcodeType {
    public int code;
    public int group;
    public int size;
    public int variant;

    /**
     * Builds a new array on each call, so a caller may reorder it without affecting other callers;
     * getOrderedValues returns the same order.
     */
    static OpcodeType[] getValues() {
        return new OpcodeType[] { TYPE_8, TYPE_6, TYPE_12, TYPE_0, TYPE_9, TYPE_4, TYPE_11, TYPE_7, TYPE_13, TYPE_2, TYPE_14, TYPE_10, TYPE_15, TYPE_1 };
    }
	
	static OpcodeType[] getOrderedValues() {
		return new OpcodeType[] { TYPE_8, TYPE_6, TYPE_12, TYPE_0, TYPE_9, TYPE_4, TYPE_11, TYPE_7, TYPE_13, TYPE_2, TYPE_14, TYPE_10, TYPE_15, TYPE_1 };
	}
	
	public static OpcodeType TYPE_1 = new OpcodeType(1, 2,  2, 0);
	static OpcodeType TYPE_2 = new OpcodeType(2, 4,  4, 0);
	static OpcodeType TYPE_9 = new OpcodeType(9, 0,  4, 1);
	public static OpcodeType TYPE_6 = new OpcodeType(6, 0,  4, 2);
	public static OpcodeType TYPE_7 = new OpcodeType(7, 0,  1, 1);
	static OpcodeType TYPE_14 = new OpcodeType(14, 0,  4, 1);
	public static OpcodeType TYPE_0 = new OpcodeType(0, 2,  2,  1);
	public static OpcodeType TYPE_10 = new OpcodeType(10, 2,  2, 0);
	public static OpcodeType TYPE_11 = new OpcodeType(11,  0,  1, 2);
	static OpcodeType TYPE_4 = new OpcodeType(4, 1,  1, 1);
	static OpcodeType TYPE_13 = new OpcodeType(13,  0,  1, 0);
	static OpcodeType TYPE_12 = new OpcodeType(12,  0,  1, 0);
	static OpcodeType TYPE_15 = new OpcodeType(15,  0,  1, 0);
	static OpcodeType TYPE_8 = new OpcodeType(8,  0,  4, 1);
	/**
	 * ObjectSpawn lists the same fourteen types under the names TYPE_0 to TYPE_13; its TYPE_3 and
	 * TYPE_5 are the types with codes 14 and 15.
	 */
	static OpcodeType TYPE_3 = TYPE_14;
	static OpcodeType TYPE_5 = TYPE_15;
	static int lastIndex;

    /**
     * Each argument is stored multiplied by its own fixed constant, so reads multiply the field by
     * another constant before use, as getByCode does with code.
     */
    OpcodeType(int code, int group, int size, int variant) {
        this.code = code * 915159817;
        this.group = -1100913457 * group;
        this.size = size * -7191425;
        this.variant = variant * 338307219;
    }

    public static OpcodeType getByCode(int code) {
        OpcodeType[] opcode = OpcodeTypeTable.getTypes(-2008561812);
        // The scan is linear: the first entry whose scaled code equals the argument is returned,
        // and an unknown code falls through to null.
        for (int i = 0; i < opcode.length; i++)
            if (-602422471 * opcode[i].code == code)
                return opcode[i];
        return null;
    }

    final static void pushEntryField(ScriptState state, int i) {
        int entityIndex = state.intStack[(state.stackPointer -= 98312473) * -937710807];
        // The contact's rank is pushed only when friendListState reads 2 and the index is below
        // the friend count; otherwise 0 is pushed, so one value goes back on the stack either way.
        if (client.friendListState * 995204269 == 2 && entityIndex < client.friendCount * 1907362565)
            state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = client.contacts[entityIndex].rank * 1493597629;
        else
            state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = 0;
    }

    static int wrapIndex(int value, int divisor, int packedThird) {
        // For a negative value, one is added before the remainder and divisor minus one after it,
        // giving a result from 0 to divisor minus one: value -5, divisor 4 gives (-4 % 4) + 3 = 3.
        return (value + (value >>> 31)) % divisor + (value >> 31 & divisor - 1);
    }

    final static void pushDefinitionValue(ScriptState state, int i) {
        state.stackPointer -= 196624946;
        // The key sits in the lower of the two slots and the field in the slot just above it.
        int key = state.intStack[state.stackPointer * -937710807];
        int field = state.intStack[1 + state.stackPointer * -937710807];
        ArrayEntry entry = Language.definitionCache.getDefinitionWithFlags(key, -281256263);
        if (entry.typeChar != 's') {
        }
        state.objectStack[(state.objectStackSize -= 46848683) * 639741949 - 1] = entry.resolve(field, 303840569);
    }

    final static void applyTargetChange(ScriptState state, int i) {
        int target = state.intStack[(state.stackPointer -= 98312473) * -937710807];
        int current = Settings.preferences.musicVolume.getLevel(-1439146515);
        // Nothing changes unless the target differs from the stored level and the two scaled music
        // counters agree.
        if (target != current && -550591017 * SoundEffectManager.pendingMusicId == SoundEffectManager.lastUpdateTick * 548075331) {
            if (!SettingLock.isLocked(client.gameState * 1881519639, 231535812)) {
                // The branch is chosen from the old level, before the new one is stored below.
                if (current == 0) {
                    MusicManager.setTrackParameters(DefinitionLoader2.definitionLoader2Index, -550591017 * SoundEffectManager.pendingMusicId, 0, target, false, 0L, 0);
                    ScriptState.resetState(-1968900841);
                    SoundEffectManager.musicRequestPending = false;
                } else if (target == 0) {
                    Opcode.clearCachedState(-628223384);
                    SoundEffectManager.musicRequestPending = false;
                } else
                    Alignment.setPendingValue(target, (byte) 1);
            }
            // The new level is stored and saved even when the lock skipped the playback change
            // above.
            Settings.preferences.setValue(Settings.preferences.musicVolume, target, 1212704530);
            MapIconLoader.saveClientBuffer(-1358477367);
            client.saveRequested = false;
        }
    }

    static final void dispatchClientSetting(ScriptState state, int i) {
        state.stackPointer -= 196624946;
        int key = state.intStack[state.stackPointer * -937710807];
        int d = state.intStack[-937710807 * state.stackPointer + 1];
        // With no appearance, or a key in neither array, the call does nothing.
        if (LocalPlayerHolder.localPlayer.appearanceData != null) {
            int index;
            // The primary array is searched first, so a key found in both arrays uses its primary
            // position.
            for (index = 0; index < CompositeModelDefinition.primarySlots.length; index++)
                if (key == CompositeModelDefinition.primarySlots[index]) {
                    LocalPlayerHolder.localPlayer.appearanceData.setKitPartSlot(index, d, FileIndex.indexedDefinitions, -1799987307);
                    return;
                }
            for (index = 0; index < CompositeModelDefinition.secondarySlots.length; index++)
                if (key == CompositeModelDefinition.secondarySlots[index]) {
                    LocalPlayerHolder.localPlayer.appearanceData.setKitPartSlot(index, d, FileIndex.indexedDefinitions, -1897926810);
                    return;
                }
        }
    }

    static final String formatNumberWithSuffix(int value, byte unused) {
        String val = Integer.toString(value);
        // Separators go in every three digits from the right: 1234567 becomes 1,234,567 with a
        // comma separator.
        for (int i = val.length() - 3; i > 0; i -= 3)
            val = val.substring(0, i) + ResetHelper.separator + val.substring(i);

        // The length limits count separators too; with a one-character separator, 12,345,678 has
        // length 10 and shows as 12 plus the millions suffix, and 1,234,567 has length 9 and shows
        // as 1,234 plus the thousands suffix, each followed by the full number in brackets.
        if (val.length() > 9)
            return " " + ColorFormatter.toColorTag(65408, -416848705) + val.substring(0, val.length() - 8) + ChatPrefixes.millionsSuffix.getText(BitReverser.language, (byte) -127) + " (" + val + ")" + ResetHelper.suffix;
        if (val.length() > 6)
            return " " + ColorFormatter.toColorTag(16777215, 348717302) + val.substring(0, val.length() - 4) + ChatPrefixes.thousandsSuffix.getText(BitReverser.language, (byte) -56) + " (" + val + ")" + ResetHelper.suffix;

        return " " + ColorFormatter.toColorTag(16776960, -381989000) + val + ResetHelper.suffix;
    }

    static void queueOpcodeMessage(int channel, int primary, int secondary, int unused) {
        KeyedNode message = DisplayMode2.getOrCreate(11, channel);
        // The node is reset before both values are written, so nothing from an earlier use of the
        // node remains.
        message.reset((byte) -68);
        message.value = -1655449005 * primary;
        message.secondValue = 1329717343 * secondary;
    }
}
