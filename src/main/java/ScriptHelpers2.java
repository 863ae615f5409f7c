/**
 * Static script operations that push the login option flag, the event option value and whether a
 * char is a letter, or run a level change for the state's selected map cursor, plus a lookup from
 * char to table index.
 */
public class ScriptHelpers2 {

    public static final int STATE_FOUR = 4;
    public static final int STATE_THREE = 3;
    public static final int STATE_ONE = 1;
    public static final int STATE_TWO = 2;
    static int cachedIndex;

    /**
     * Always throws, so the class is used only through its static members.
     */
    ScriptHelpers2()
            throws Throwable {
        throw new Error();
    }

    /**
     * Pushes 1 only when the login option's value is exactly 1, otherwise 0.
     */
    static final void pushLoginFlag(ScriptState state, int unused) {
        state.intStack[(state.stackPointer += 98312473) * -937710807 - 1]
                = Settings.preferences.loginOption.getValue((short) 4329) == 1
                ? 1 : 0;
    }

    /**
     * useSecondary chooses between the state's two map cursors.
     */
    static final void runPendingScript(ScriptState state, int unused) {
        MapCursor selected;
        if (state.useSecondary) {
            selected = state.mapCursorB;
        } else {
            selected = state.mapCursorA;
        }
        MapCursor cursor = selected;
        ObjectDefinition object = cursor.definition;
        WidgetGroup group = cursor.group;
        CacheBundle.opSetLevel(object, group, state, 1111959185);
    }

    static final void pushEventCount(ScriptState state, byte unused) {
        state.intStack[(state.stackPointer += 98312473) * -937710807 - 1]
                = Settings.preferences.eventOption.getValue(141384543);
    }
    /**
     * A char is never below '\0', so only the upper bound matters: any char at or beyond the
     * table's length gives -1.
     */
    static int charToIndex(char c, int unused) {
        return c >= '\0' && c < ArraySorter.indexTable.length ? ArraySorter.indexTable[c] : -1;
    }

    static final void pushIsValidChar(ScriptState state, int unused) {
        int charCode = state.intStack[(state.stackPointer -= 98312473) * -937710807];
        state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = ModeSetting.isAsciiLetter(
                (char) charCode, 1629025243) ? 1 : 0;
    }
}
