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
}
