/**
 * Holds the task definitions stored as files in one group of a cache index, and sums their
 * sortOrder terms for a player. The constructor sets the entry count from the index's file count
 * for the group chosen by BitMode.CURRENT. When loadAll is set, it also decodes every file into a
 * TaskDefinition that points back to this table. The getters index entries directly, the sum
 * methods walk all entries through getEntryAt, and two static helpers push values onto a
 * ScriptState int stack.
 */
public class EntryTable2 {

    int entryCount;
    TaskDefinition[] entries;
    CacheIndex cacheIndex;
    public static CacheIndex sharedIndex;

    int sumWeightOf(PlayerContext filter, byte salt) {
        int total = 0;
        // Adds an entry's sortOrder term only when meetsAnySkillRequirement accepts the filter;
        // for example, terms 10, 20 and 30 with the first and third accepted give 40. With no
        // entries the total is 0.
        for(int i = 0; i < entryCount * 1137918647; ++i) {
            TaskDefinition entry = this.getEntryAt(i, 1194614154);
            if (entry.meetsAnySkillRequirement(filter, -841485003)) {
                total += entry.sortOrder * -55574791;
            }
        }
        return total;
    }

    public EntryTable2(ArchiveManager archiveManager, Language language, CacheIndex index, boolean loadAll) {
        cacheIndex = index;
        // A null index gives zero entries, so the sums return 0 and loadAll allocates an empty
        // array.
        if (cacheIndex != null) {
            entryCount = cacheIndex.getFileCount(2022937823 * BitMode.CURRENT.code, 1831640855) * 888093447;
        } else {
            entryCount = 0;
        }
        // entries is allocated only here, so the getters, and sums over a non-empty table, need a
        // table built with loadAll true.
        if (loadAll) {
            entries = new TaskDefinition[entryCount * 1137918647];
            for(int i = 0; i < entryCount * 1137918647; ++i) {
                byte[] bytes;
                CacheIndex cacheindex = this.cacheIndex;
                // Each read from the index holds that index's lock, so loaders on other threads
                // using the same index do not interleave their reads.
                synchronized(cacheindex) {
                    bytes = cacheIndex.getFileBytes(2022937823 * BitMode.CURRENT.code, i, (byte) 77);
                }
                TaskDefinition definition = new TaskDefinition();
                // A missing file still yields a definition with default fields, and postDecode
                // runs either way.
                if (bytes != null) {
                    definition.decode(new RS2Buffer(bytes), -369086663);
                }
                definition.postDecode((byte) 13);
                this.entries[i] = definition;
                this.entries[i].loader = this;
            }
        }
    }

    int sumWeightMatching(PlayerContext filter) {
        int total = 0;
        // Same loop and test as sumWeightOf.
        for(int i = 0; i < entryCount * 1137918647; ++i) {
            TaskDefinition entry = this.getEntryAt(i, 815532268);
            if (entry.meetsAnySkillRequirement(filter, -1553885045)) {
                total += entry.sortOrder * -55574791;
            }
        }
        return total;
    }

    public TaskDefinition getEntry(int index) {
        // No bounds check: an index outside 0 to count-1 throws ArrayIndexOutOfBoundsException.
        return this.entries[index];
    }

    public TaskDefinition getEntryFast(int index) {
        return this.entries[index];
    }

    int sumWeightFiltered(PlayerContext filter) {
        int total = 0;
        for(int i = 0; i < entryCount * 1137918647; ++i) {
            TaskDefinition entry = this.getEntryAt(i, 460181172);
            if (entry.meetsAnySkillRequirement(filter, -695746517)) {
                total += entry.sortOrder * -55574791;
            }
        }
        return total;
    }

    public TaskDefinition getEntryAt(int index, int salt) {
        return this.entries[index];
    }

    static final void pushGlobalByte(ScriptState state, int salt) {
        // Grows the stack by one slot and stores DisplayConfig.flagByte in the new top slot.
        state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = DisplayConfig.flagByte;
    }

    static final void pushConfigValue(ScriptState state, byte salt) {
        // Pops an object id and pushes that definition's flagsE term in its place, so the stack
        // depth is unchanged.
        int id = state.intStack[(state.stackPointer -= 98312473) * -937710807];
        ObjectDefinition definition = ObjectDefinitionLookup.forId(id, 1143374440);
        state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = definition.flagsE * 814553415;
    }

    /** Cache indexes the loaders open at start (the loading steps wait on them). */
    public static CacheIndex entryTable2Index;
    public static CacheIndex entryIndex;

    /** The player's point total: the same sum as sumWeightOf. */
    public int getTotalPoints(PlayerContext player, byte unused) {
        return this.sumWeightOf(player, unused);
    }

    /** The task with the id; same as getEntryAt. */
    public TaskDefinition getTask(int id, int salt) {
        return this.getEntryAt(id, salt);
    }
}
