/**
 * Six fixed constants, each holding an int that getId and getIndex both return as the same
 * product, so both interfaces report one number per constant. The static helpers read ScriptState
 * stacks, walk AnimatedEffect lists, queue keyed requests and pack a map object into a long key.
 */
public class ValueEnum implements Identifiable {
    static ValueEnum VALUE_20 = new ValueEnum(20);
    public static ValueEnum VALUE_NEG3 = new ValueEnum(-3);
    static ValueEnum VALUE_2 = new ValueEnum(2);
    public static ValueEnum VALUE_3 = new ValueEnum(3);
    /**
     * Stored as the constructor argument times 1479903765, and read back by multiplying by
     * 1136194877.
     */
    int value;
    static ValueEnum VALUE_21 = new ValueEnum(21);
    public static ValueEnum VALUE_NEG2 = new ValueEnum(-2);
    public static DefinitionLookup2 lookup;

    /**
     * Every call builds a new array, so a caller can reorder or overwrite it without affecting
     * other callers. The order is 21, 20, -2, -3, 2, 3, which is not the order the constants are
     * declared in.
     */
    public static ValueEnum[] getValues() {
        return new ValueEnum[] { VALUE_21, VALUE_20, VALUE_NEG2, VALUE_NEG3, VALUE_2, VALUE_3 };
    }

    @Override
    public int getId(byte dummy) {
        return 1136194877 * this.value;
    }

    public static ValueEnum[] getValuesCopyA() {
        return new ValueEnum[] {VALUE_21, VALUE_20, VALUE_NEG2, VALUE_NEG3, VALUE_2, VALUE_3};
    }

    public static ValueEnum[] getValuesCopyB() {
        return new ValueEnum[] {VALUE_21, VALUE_20, VALUE_NEG2, VALUE_NEG3, VALUE_2, VALUE_3};
    }

    public static ValueEnum[] getValuesCopyC() {
        return new ValueEnum[] {VALUE_21, VALUE_20, VALUE_NEG2, VALUE_NEG3, VALUE_2, VALUE_3};
    }

    ValueEnum(int value) {
        this.value = 1479903765 * value;
    }

    @Override
    public int getIndex() {
        return 1136194877 * this.value;
    }

    /**
     * Walks the object effects fully before the NPC effects (as AnimatedEffect.refreshAllDefinitions).
     * Only effects flagged needsRefresh are updated; the others are passed over.
     */
    public static void processPendingEntries(byte b) {
        for (AnimatedEffect object = (AnimatedEffect) AnimatedEffect.objectEffects.getFirst((byte) 125); object != null; object = (AnimatedEffect) AnimatedEffect.objectEffects.getNext(-773558852)) {
            if (object.needsRefresh)
                object.updateDefinition(-1868190036);
        }
        for (AnimatedEffect object = (AnimatedEffect) AnimatedEffect.npcEffects.getFirst((byte) 78); object != null; object = (AnimatedEffect) AnimatedEffect.npcEffects.getNext(-314203740)) {
            if (object.needsRefresh)
                object.updateDefinition(-1868190036);
        }
    }

    static final void branchIfNotEqual(ScriptState state, int dummy) {
        // Lowers callDepth before comparing, then compares the long at the new depth with the long
        // one slot above it. Only when they differ does versionKey move, by its own indexed
        // operand.
        state.callDepth -= 907612006;
        if(state.longStack[(1 + state.callDepth * 993230715)] != state.longStack[(993230715 * state.callDepth)])
            state.versionKey += state.intOperands[1651565071 * state.versionKey] * 2029505775;
    }

    public static void queueRequest(int requestType, int dummy) {
        KeyedNode request = DisplayMode2.getOrCreate(20, requestType);
        request.queue(140811781);
    }

    static final void setWidgetValueFromStack(ObjectDefinition definition, WidgetGroup widget, ScriptState state, int dummy) {
        // Pops an int and stores it as ambientSoundId times 2113209493, then hands the definition
        // to WidgetUpdater.invalidate.
        definition.ambientSoundId = state.intStack[(state.stackPointer -= 98312473) * -937710807] * 2113209493;
        WidgetUpdater.invalidate(definition, -1336298789);
    }

    // Packs the coordinates, the two attribute values and the object id into one key.
    static long packLocationKey(MapEntity object, int x, int y, int unused) {
        long supportBit = 4194304L;
        long highBit = -9223372036854775808L;
        ObjectDefinition4 def = client.activeRegion.getDefinitionLoader(630791280).getDefinition(object.getId(1373792989), 1769809416);
        // The low part is built with int arithmetic and then widened to long: x in bits 0-6, y
        // from bit 7, type from bit 14, rotation from bit 20, and bit 30 always set. For example,
        // x=5, y=3, type=10, rotation=1 gives 5 + 384 + 163840 + 1048576 + 1073741824 =
        // 1074954629.
        long key = x | y << 7 | object.getType((byte) 112) << 14 | object.getRotation(-1963357558) << 20 | 1073741824;
        // Sets the sign bit when the decoded interactionType is 0, so those keys compare as
        // negative longs.
        if (0 == (def.interactionType * -22824303))
            key |= highBit;
        // Bit 22 falls inside the range rotation can reach, so it stays separate from the rotation
        // field only while rotation is below 4.
        if (1 == 1513300481 * def.supportItems)
            key |= supportBit;
        // The object id fills the upper 32 bits, which means two objects at the same spot with the
        // same type and rotation still get different keys.
        key |= (long) object.getId(1373792989) << 32;
        return key;
    }

    // The six values in the order getAllFaces lists them, matching getValues.
    public static ValueEnum FIFTH = VALUE_21;
    public static ValueEnum FIRST = VALUE_20;
    public static ValueEnum SIXTH = VALUE_NEG2;
    public static ValueEnum SECOND = VALUE_NEG3;
    public static ValueEnum THIRD = VALUE_2;
    public static ValueEnum FOURTH = VALUE_3;

    /** The login status before any request (a client-side code, so negative). */
    public static ValueEnum IDLE = VALUE_NEG3;
    /** The login status once a request has been sent. */
    public static ValueEnum REQUESTED = VALUE_NEG2;
}
