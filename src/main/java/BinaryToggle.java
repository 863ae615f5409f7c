/**
 * Holds two shared toggle constants and a set of script helpers that read and write a
 * ScriptState's int stack, widgets and client drag state. The toggle's value is stored scaled by
 * one constant, and the three lookups multiply it back before comparing. Each stack helper moves
 * stackPointer by a multiple of 98312473 and indexes intStack through the -937710807 product.
 */
public class BinaryToggle {
    static BinaryToggle OFF = new BinaryToggle(0);
    static BinaryToggle ON = new BinaryToggle(1);
    int value;
    static boolean[] flags;

    public static BinaryToggle fromValue(int id) {
        // Returns OFF or ON when the id matches one of their unscaled values, and null for any
        // other id.
        return -651682503 * OFF.value == id ? OFF : (ON.value * -651682503 == id ? ON : null);
    }

    public static BinaryToggle fromId(int id) {
        return -651682503 * OFF.value == id ? OFF : (ON.value * -651682503 == id ? ON : null);
    }

    public static BinaryToggle fromCode(int id) {
        return -651682503 * OFF.value == id ? OFF : (ON.value * -651682503 == id ? ON : null);
    }

    BinaryToggle(int id) {
        // The value is kept multiplied here, so it must be read through the -651682503 factor as
        // the lookups do.
        value = id * -351813367;
    }

    public static void runClientScript(int scriptId, String stringArg, int intArg, int dummy) {
        // An unknown script id makes the whole call a no-op.
        ClientScript refTable = LoadUiUpdater.getClientScript(scriptId, (byte) -37);
        if (refTable != null) {
            ScriptState state = ScriptStatePool.allocateFrame((byte) 0);
            // Both local arrays are sized from the script's own counts. Slot 0 of each is then
            // written, so a script declaring zero locals of either kind throws
            // ArrayIndexOutOfBoundsException.
            state.intLocals = new int[refTable.intLocalCount * 823857281];
            state.objectLocals = new String[refTable.objectLocalCount * 691770439];
            state.objectLocals[0] = stringArg;
            state.intLocals[0] = intArg;
            ScriptRunner.executeScript(refTable, 200000, state, 412185420);
        }
    }

    static final void setComponentValue(ObjectDefinition widget, WidgetGroup group, ScriptState state, byte dummy) {
        widget.flagsE = state.intStack[(state.stackPointer -= 98312473) * -937710807] * 1122812023;
        WidgetUpdates.markDirty(widget, 2142912025);
    }

    static final void clearBit(ScriptState state, int dummy) {
        state.stackPointer -= 196624946;
        int value = state.intStack[-937710807 * state.stackPointer];
        int bit = state.intStack[state.stackPointer * -937710807 + 1];
        // Subtracting 196624946, twice the single-slot step, drops two operands before one result
        // is pushed. -1 - (1 << bit) equals ~(1 << bit), so for value 13 and bit 2 this gives 13 &
        // ~4 = 9.
        state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = value & -1 - (1 << bit);
    }

    public static final void selectComponent(ObjectDefinition widget, int x, int y, int dummy) {
        // A new drag starts only if none is in progress, the client isn't blocked and the widget
        // is active. Otherwise the existing drag is kept.
        if (client.dragTarget == null && !ClientState.blocked && widget != null && AnimatedEffect.isTargetActive(widget, (byte) 50)) {
            client.dragTarget = widget;
            client.selectedWidgetRoot = WidgetHierarchy.getRoot(widget, -737625581);
            client.dragStartX = x * 1578798775;
            client.dragStartY = y * -1277542959;
            SelectionTimer.ticks = 0;
            client.dragConfirmed = false;
        }

    }

    static final void pushKeyHeld(ScriptState state, int dummy) {
        // Pushes 1 if the keyboard reports key 82 down, else 0.
        if (client.keyboard.isKeyDown(82, (short) 160)) {
            state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = 1;
        } else {
            state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = 0;
        }

    }

    static final void setMusicEnabled(ScriptState state, int dummy) {
        boolean enabled = state.intStack[(state.stackPointer -= 98312473) * -937710807] != 0;
        // The popped flag is dropped when the local player has no appearance data.
        if (LocalPlayerHolder.localPlayer.appearanceData != null) {
            LocalPlayerHolder.localPlayer.appearanceData.setFemale(enabled, -1851425998);
        }

    }

    static final void pushStoredValue(ScriptState state, byte dummy) {
        int index = state.intStack[(state.stackPointer -= 98312473) * -937710807];
        if (client.clanName != null && index < 845314169 * ClanChat.memberCount) {
            if (dummy >= -1) {
                return;
            }

            state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = ClanMembers.members[index].rank;
        } else {
            state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = 0;
        }

    }
}
