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
        if (Settings.preferences.sceneFlag.getValue(348919872) == 1) {
            value = 1;
        } else {
            value = 0;
        }

        stack[index] = value;
    }

    // Envelopes of a key's sample as (position, level) byte pairs: the volume envelope while the
    // note sounds and the release envelope after it is let go (MidiPlayer steps through both).
    byte[] volumeEnvelope;
    byte[] pitchEnvelope;
    // How fast the two envelopes advance; stored multiplied by -1232946421 and -1469801771, read
    // with -656820061 and 1806028413. Zero or less means the default step.
    int volumeRate;
    int filterRate;
}
