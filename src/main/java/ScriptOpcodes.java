/**
 * Static script operations that open a message dialog, push an actor's tile or read a byte pair,
 * plus a check of whether an opcode is one of three special ones.
 */
public class ScriptOpcodes {

    public static final int DEFAULT_CAPACITY = 1600;
    public static final int MAX_BUFFER_BYTES = 125000;
    public static FileIndex fileIndex;

    /**
     * Always throws, so the class is used only through its static members.
     */
    ScriptOpcodes()
            throws Throwable {
        throw new Error();
    }

    /**
     * Pops two strings and two ints. The lower string slot is the title and the upper one is the
     * message. The lower int is the modal flag, where only 1 counts as modal, and the upper int is
     * the duration. After the dialog is shown it pushes ObjectDefinition7.counter.
     */
    static final void openDialog(ScriptState state, int unused) {
        state.objectStackSize -= -93697366;
        state.stackPointer -= 196624946;
        String title = (String) state.objectStack[state.objectStackSize * 639741949];
        int modalFlag = state.intStack[state.stackPointer * -937710807];
        int duration = state.intStack[1 + -937710807 * state.stackPointer];
        String message = (String) state.objectStack[1 + 639741949 * state.objectStackSize];
        boolean isModal;
        if (modalFlag == 1) {
            isModal = true;
        } else {
            isModal = false;
        }
        CacheIndex.displayMessage(title, isModal, duration, message, 1731883994);
        state.intStack[(state.stackPointer += 98312473) * -937710807 - 1]
                = -186793971 * ObjectDefinition7.counter;
    }

    /**
     * The two unsigned bytes are read in order, so the first byte in the buffer becomes the first
     * value.
     */
    static PairMatcher readPair(RS2Buffer buffer, int unused) {
        int first = buffer.readUnsignedByte(-700559597);
        int second = buffer.readUnsignedByte(-700559597);
        return new PairMatcher(first, second);
    }

    static final void pushActorTile(ScriptState state, byte unused) {
        int index = state.intStack[(state.stackPointer -= 98312473) * -937710807];
        // The cast throws ClassCastException if the active entity is not a PathActor.
        PathActor actor
                = (PathActor) state.activeEntity;
        int tileX = actor.getTileX(index, 1084989135);
        int tileY = actor.getTileY(index, 1448966158);
        // The X tile is pushed first, so Y ends up on top of the stack.
        state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = tileX;
        state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = tileY;
    }

    /**
     * True only for opcodes 5, 8 and 17.
     */
    static boolean isSpecialOp(int opcode, int unused) {
        if (opcode != 8 && opcode != 17 && 5 != opcode) {
            return false;
        }
        return true;
    }
}
