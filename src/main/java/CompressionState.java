/**
 * Holds bzip2 decoder state. The array sizes follow bzip2 limits: up to 6 Huffman tables, 258
 * symbols, 50 symbols per selector group and 18002 selectors.
 */
public final class CompressionState {
    int[] charCounts;
    int inUseGroupCount;
    int alphabetSize;
    int groupSize;
    int tableCount;
    int blockBufferSize;
    byte[] blockBuffer;
    int origPointer;
    int blockLength;
    int outputCount;
    int writePosition;
    int blockSize;
    byte[] outputBuffer;
    byte lastByte;
    int nInUse;
    int bsBuff;
    int bsLive;
    int blockCrc;
    int combinedCrc;
    int runLength;
    byte[] inputBuffer;
    int inputPos;
    int outputPos;
    int[] cumulativeCounts;
    static int[] sharedTable;
    int outBufferSize;
    byte[][] codeLengths;
    int nSelectors;
    byte[] selectorMtf;
    boolean[] inUse16;
    int[] unseqLookup;
    byte[] selectors;
    byte[] selectorsMtf;
    boolean[] inUse;
    int[][] limit;
    int[][] base;
    int[][] perm;
    int[] minLens;
    int state;

    /**
     * Requires the current motion type to be expectedType, otherwise it throws before touching the
     * handler.
     */
    static final void openMenuInterface(final ScriptState state, final byte b) {
        if (TileRotation.mainCamera.getCurrentType(2147089920) != BehaviorType.expectedType) {
            throw new RuntimeException();
        }
        final PathMotionController motion = (PathMotionController) TileRotation.mainCamera.getCurrentHandler(-294650664);
        motion.setPath(SceneObject.objectModelCache, -1, 121533704);
    }

    static final void invokeWidgetAction(final ScriptState state, final int n) {
        // useSecondary picks which cursor supplies both the object and the widget.
        final MapCursor mapCursor = state.useSecondary ? state.mapCursorB : state.mapCursorA;
        final ObjectDefinition object = mapCursor.definition;
        final WidgetGroup widget = mapCursor.group;
        DefinitionLoader.executeAction(object, widget, state, 1624638184);
    }

    public CompressionState() {
        this.charCounts = new int[256];
        this.inUseGroupCount = 16;
        this.alphabetSize = 258;
        this.groupSize = 50;
        this.tableCount = 6;
        this.origPointer = 0;
        this.writePosition = 0;
        this.outBufferSize = 4096;
        this.outputBuffer = new byte[4096];
        this.codeLengths = new byte[6][258];
        this.selectorMtf = new byte[18002];
        this.inUse16 = new boolean[16];
        this.unseqLookup = new int[16];
        this.selectors = new byte[18002];
        this.selectorsMtf = new byte[18002];
        this.inUse = new boolean[256];
        this.limit = new int[6][258];
        this.base = new int[6][258];
        this.perm = new int[6][258];
        this.minLens = new int[6];
        // One slot more than the 256 byte counts, for the leading running total.
        this.cumulativeCounts = new int[257];
        this.blockBufferSize = 18002;
        this.symbolInUse = this.inUse;
        this.groupInUse = this.inUse16;
        this.seqToUnseq = new byte[256];
        this.mtfBuffer = new byte[4096];
        this.mtfRowStarts = this.unseqLookup;
        this.byteCounts = this.charCounts;
        this.limits = this.limit;
        this.bases = this.base;
        this.permutes = this.perm;
        this.minLengths = this.minLens;
    }

    // The names the decoder uses. The arrays that have a counterpart above are that same array,
    // set at the end of the constructor.
    boolean[] symbolInUse;
    boolean[] groupInUse;
    // Maps each symbol to the byte value it stands for.
    byte[] seqToUnseq;
    // Move-to-front lists: 16 rows of 16, kept at the end of the 4096-byte buffer.
    byte[] mtfBuffer;
    int[] mtfRowStarts;
    int[] byteCounts;
    int[][] limits;
    int[][] bases;
    int[][] permutes;
    int[] minLengths;
    // Offset of the next input byte; stored multiplied by -413227479, read with -630172135.
    int bitBuffer;
    // The block being decoded (one 100000-byte block), byte values in the low 8 bits and the
    // inverse Burrows-Wheeler links above them. Shared by all decoders, like sharedState.
    static int[] blockTable;
}
