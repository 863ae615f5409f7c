/**
 * Holds an id, two ObjectDefinition references, a type, rotation, start and end tick, label and
 * params, beside three static helpers: a hash of a grid position, a script op that writes into
 * quick chat values, and a list of opcode types.
 */
public class ObjectSpawn extends Node {
    public int id;
    public Object[] params;
    public ObjectDefinition objectDefinition;
    public int type;
    public boolean active;
    public int rotation;
    public ObjectDefinition alternateDefinition;
    public int startTick;
    public int endTick;
    public String label;
    int slot;

    static final int hashSeed(int x, int y, int seed) {
        // Overflow wraps; masking with 2147483647 clears the sign bit, >> 19 keeps 12 bits and &
        // 255 leaves 0 to 255. For x = 0 and y = 0 the hash is 0, noise is 1376312589, and the
        // result is 2625 & 255 = 65.
        int hash = x + 57 * y;
        hash ^= hash << 13;
        int noise = hash * (hash * hash * 15731 + 789221) + 1376312589 & 2147483647;
        return noise >> 19 & 255;
    }

    /**
     * Pops an index and then a value. An index outside the quick chat values (entryRef.values) throws
     * ArrayIndexOutOfBoundsException.
     */
    static final void storeLocalValue(ScriptState state, byte unused) {
        state.stackPointer -= 196624946;
        int index = state.intStack[state.stackPointer * -937710807];
        int value = state.intStack[state.stackPointer * -937710807 + 1];
        state.entryRef.values[index] = value;
    }

    static OpcodeType[] getTypes(int unused) {
        // Builds a new 14-element array on each call, ordered TYPE_0 to TYPE_13.
        return new OpcodeType[]{OpcodeType.TYPE_0, OpcodeType.TYPE_1, OpcodeType.TYPE_2, OpcodeType.TYPE_3, OpcodeType.TYPE_4, OpcodeType.TYPE_5, OpcodeType.TYPE_6, OpcodeType.TYPE_7, OpcodeType.TYPE_8, OpcodeType.TYPE_9, OpcodeType.TYPE_10, OpcodeType.TYPE_11, OpcodeType.TYPE_12, OpcodeType.TYPE_13};
    }
}
