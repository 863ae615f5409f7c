/**
 * A fixed set of instances, each built from the number in its name. getValue and getIndex return
 * the same number.
 */
public class EnumValue implements IndexedEnum {

    public static EnumValue NEG_TWO = new EnumValue(-2);
    static EnumValue NEG_FOUR = new EnumValue(-4);
    public static EnumValue NEG_THREE = new EnumValue(-3);
    static EnumValue NEG_ONE = new EnumValue(-1);
    static EnumValue THIRTY_SEVEN = new EnumValue(37);
    public static EnumValue TWO = new EnumValue(2);
    public static EnumValue NEG_FIVE = new EnumValue(-5);
    static EnumValue SEVEN = new EnumValue(7);
    static EnumValue NINE = new EnumValue(9);
    static EnumValue THREE = new EnumValue(3);
    int value;
    static ObjectDefinition objectDefinition;

    @Override
    public int getValue(byte unused) {
        return value * 1647358147;
    }

    @Override
    public int getIndex() {
        return value * 1647358147;
    }

    EnumValue(int raw) {
        value = -1709211669 * raw;
    }

    // Pops two ints and jumps by the current operand when the first is not below the second.
    static final void branchIfGreaterEqual(ScriptState state, int unused) {
        state.stackPointer -= 196624946;
        if (state.intStack[-937710807 * state.stackPointer] >= state.intStack[1
                + state.stackPointer * -937710807]) {
            state.versionKey += state.intOperands[1651565071 * state.versionKey] * 2029505775;
        }
    }

    // The login response codes by their place in the response table (Language.getPriorityTypes).
    public static EnumValue PRIORITY_0 = NEG_FIVE;
    public static EnumValue PRIORITY_1 = NEG_FOUR;
    public static EnumValue PRIORITY_2 = NEG_THREE;
    public static EnumValue PRIORITY_3 = NEG_TWO;
    public static EnumValue PRIORITY_4 = NEG_ONE;
    public static EnumValue PRIORITY_5 = TWO;
    public static EnumValue PRIORITY_6 = THREE;
    public static EnumValue PRIORITY_7 = SEVEN;
    public static EnumValue PRIORITY_8 = NINE;
    public static EnumValue PRIORITY_9 = THIRTY_SEVEN;

    /** Code 2: the login was accepted. */
    public static EnumValue SUCCESS = TWO;
    /** The login is under way and no response has been read yet. */
    public static EnumValue PENDING = NEG_ONE;
    /** No login has been attempted. */
    public static EnumValue NONE = NEG_TWO;
    /** The response a fresh login state starts from. */
    public static EnumValue defaultValue = NONE;

    /** A component waiting to be applied on the next frame. */
    static ObjectDefinition pendingObjectDef;
}
