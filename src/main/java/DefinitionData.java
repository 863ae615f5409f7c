/**
 * Decodes one definition record from a ByteReader and holds a few static handlers that work on a
 * ScriptState's int stack. Each read method looks up a primary opcode by index in ScriptOps4's
 * type table; only when it is COMPOUND does it go on to read a secondary opcode and a flags value.
 * It then reads a name, a description and a count of value pairs, which it splits across two
 * parallel arrays.
 */
public class DefinitionData {
    /**
     * Records whose primary opcode isn't COMPOUND keep this initial value; COMPOUND records
     * replace it with the read short times -1851957117.
     */
    int flags = 1851957117;
    ScriptOpcode secondaryOp;
    public int[] secondValues;
    String nameText;
    public int[] firstValues;
    ScriptOpcode primaryOp;
    String descriptionText;
    public static int counter;

    void readDefinition(ByteReader reader, int dummy) {
        int opIndex = reader.readLittleEndianShort((byte) 1);
        this.primaryOp = ScriptOps4.buildTypeTable((byte) -16)[opIndex];
        if (this.primaryOp == ScriptOpcode.COMPOUND) {
            // These two shorts only appear in the stream after a COMPOUND opcode, so for any other
            // opcode the name string follows straight after the primary index.
            int secondaryIndex = reader.readLittleEndianShort((byte) 1);
            this.secondaryOp = ScriptOps4.buildTypeTable((byte) -96)[secondaryIndex];
            this.flags = reader.readLittleEndianShort((byte) 1) * -1851957117;
        }
        this.nameText = reader.readString(-2146679031);
        this.descriptionText = reader.readString(-2037953102);
        // With a count of 0 both arrays are empty. Otherwise pair i is read as two consecutive
        // shorts, the first into firstValues and the second into secondValues, so both arrays
        // always have the same length.
        int count = reader.readLittleEndianShort((byte) 1);
        this.firstValues = new int[count];
        this.secondValues = new int[count];
        for (int i = 0; i < count; i++) {
            this.firstValues[i] = reader.readLittleEndianShort((byte) 1);
            this.secondValues[i] = reader.readLittleEndianShort((byte) 1);
        }
    }

    /**
     * Reads the same fields in the same order as readDefinition.
     */
    void readDefinitionLegacy(ByteReader reader) {
        int opIndex = reader.readLittleEndianShort((byte) 1);
        this.primaryOp = ScriptOps4.buildTypeTable((byte) -60)[opIndex];
        if (this.primaryOp == ScriptOpcode.COMPOUND) {
            int secondaryIndex = reader.readLittleEndianShort((byte) 1);
            this.secondaryOp = ScriptOps4.buildTypeTable((byte) 44)[secondaryIndex];
            this.flags = reader.readLittleEndianShort((byte) 1) * -1851957117;
        }
        this.nameText = reader.readString(-1553589110);
        this.descriptionText = reader.readString(-2009746140);
        int count = reader.readLittleEndianShort((byte) 1);
        this.firstValues = new int[count];
        this.secondValues = new int[count];
        for (int i = 0; i < count; i++) {
            this.firstValues[i] = reader.readLittleEndianShort((byte) 1);
            this.secondValues[i] = reader.readLittleEndianShort((byte) 1);
        }
    }

    /**
     * Reads the same fields in the same order as readDefinition.
     */
    void readDefinitionV2(ByteReader reader) {
        int opIndex = reader.readLittleEndianShort((byte) 1);
        this.primaryOp = ScriptOps4.buildTypeTable((byte) -70)[opIndex];
        if (this.primaryOp == ScriptOpcode.COMPOUND) {
            int secondaryIndex = reader.readLittleEndianShort((byte) 1);
            this.secondaryOp = ScriptOps4.buildTypeTable((byte) 37)[secondaryIndex];
            this.flags = reader.readLittleEndianShort((byte) 1) * -1851957117;
        }
        this.nameText = reader.readString(-1857038801);
        this.descriptionText = reader.readString(-1888786452);
        int count = reader.readLittleEndianShort((byte) 1);
        this.firstValues = new int[count];
        this.secondValues = new int[count];
        for (int i = 0; i < count; i++) {
            this.firstValues[i] = reader.readLittleEndianShort((byte) 1);
            this.secondValues[i] = reader.readLittleEndianShort((byte) 1);
        }
    }

    static final void jumpIfZero(ScriptState state, int dummy) {
        // Pops the top int by moving the pointer down first and then reading the slot it now
        // points at. Only a zero value moves versionKey, by the int operand found at versionKey's
        // own index; any other value leaves it unchanged.
        if (0 == state.intStack[(state.stackPointer -= 98312473) * -937710807])
            state.versionKey += state.intOperands[1651565071 * state.versionKey] * 2029505775;
    }

    static final void pushBoolFromCheck(final ScriptState state, final int n) {
        // Pushes by moving the pointer up first and writing the slot just below it, so the value
        // lands where the old top was. The value is 1 only when the decoded shared counter equals
        // 1, and 0 otherwise.
        state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = ((1 == GameState.sharedCounter * -1736568489) ? 1 : 0);
    }

    static final void pushGameValue(final ScriptState state, final byte b) {
        // Pushes the decoded CacheStoreV counter, using the same pre-increment push as the other
        // handlers.
        state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = 432191353 * CacheStoreV.sharedCounter;
    }

    static final void pushGlobalCount(final ScriptState state, final short n) {
        // Pushes the decoded WidgetSize counter the same way.
        state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = WidgetSize.counter * 704325477;
    }
}
