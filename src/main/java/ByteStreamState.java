public class ByteStreamState {

    int position;
    byte[] bytes;
    int readOffset;
    int writeOffset;
    int bitCount;
    int bitOffset;
    int codeLength;
    byte[] scratch;
    int checksum;

    /**
     * Script op that pushes 1 only when the scene flag reads exactly 1, otherwise 0.
     */
    static final void pushSceneFlag(ScriptState state, byte unused) {
        int[] stack = state.intStack;
        int index = (state.stackPointer += 98312473) * -937710807 - 1;

        byte value;
        if (SceneLocator.locator.sceneFlag.getFlag(348919872) == 1) {
            value = 1;
        } else {
            value = 0;
        }

        stack[index] = value;
    }
}
