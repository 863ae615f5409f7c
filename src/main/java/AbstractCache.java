/**
 * Declares the contract for an indexed store of cached files: subclasses report entry counts,
 * index tables, entry sizes and file versions, return single blocks or whole files, and load or
 * unload a whole index at once. The static script ops beside it read and write a ScriptState's
 * stacks. queueLoad packs two ints into one 64-bit key and submits the node it obtains for that
 * key.
 */
public abstract class AbstractCache {
    static int instanceCount;

    abstract void setEntryCount(int count, byte flag);

    abstract GroupedIntTable getIndex(int index);

    abstract byte[] getBlock(int index, int block);

    abstract GroupedIntTable getMaster();

    abstract int getEntrySize(int index);

    abstract int getFileVersion(int index, int block);

    abstract byte[] readFile(int index);

    abstract byte[] readData(int index);

    abstract void loadAll(int index);

    abstract void unloadAll(int index);

    static final void opGetPlayerName(ScriptState state, short unused) {
        if (ErrorContext.playerName != null) {
            if (unused != 1024) {
                return;
            }
            // Writes the player name, made non-null, into the object stack slot; with no name
            // known, an empty string goes into the same slot.
            state.objectStack[(state.objectStackSize -= 46848683) * 639741949 - 1] =
                    TransitionTask.toNonNullString(ErrorContext.playerName, -802562805);
        } else {
            state.objectStack[(state.objectStackSize -= 46848683) * 639741949 - 1] = "";
        }
    }

    static final void opGetNameById(ScriptState state, byte unused) {
        // The stack pointer is held in scaled form, so every stack access here goes through the
        // same constant pair, and a new op must reuse them unchanged.
        int id = state.intStack[(state.stackPointer -= 98312473) * -937710807];
        WorldEntry entry = TextInputHandler.getEntryByIndex(id, (byte) -25);
        String name = "";
        if (entry != null) {
            if (unused <= 3) {
                return;
            }
            if (entry.title != null) {
                name = entry.title;
            }
        }
        state.objectStack[(state.objectStackSize -= 46848683) * 639741949 - 1] = name;
    }

    static final void opGetPlayerSlot(ScriptState state, int unused) {
        int slot = state.intStack[(state.stackPointer -= 98312473) * -937710807];
        // The contact's platform is written only while the scaled list state equals 2 and the slot
        // lies below the scaled friend count; otherwise 0 is written, so one value lands either
        // way.
        if (2 == 995204269 * client.friendListState && slot < client.friendCount * 1907362565) {
            state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] =
                    -1166196519 * client.contacts[slot].platform;
        } else {
            state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = 0;
        }
    }

    public static void queueLoad(int high, int low, byte flags) {
        // low goes into the upper 32 bits and high into the lower ones: low 2 with high 5 gives
        // 0x0000000200000005.
        KeyedNode task = BitReverser.getOrCreate(18, (long) low << 32 | high);
        task.submit(-783231037);
    }
}
