/**
 * Holds a triangle mesh as parallel arrays: vertex coordinates, each face's three vertex indices,
 * colours, alpha, priority, labels and texture entries. It can be built in three ways. The
 * byte-array constructor decodes data in a compact or an extended layout. Another constructor
 * merges several instances into one, and a third preallocates arrays for addVertex, addFace and
 * addTexture to fill in order. The decoders read a header at the end of the data, sum block sizes
 * in file order to find where each block starts, and walk several readers over the same array in
 * step. The count fields are fill levels, and loops over vertices and faces stop at a count rather
 * than at an array's length. Optional arrays are left null when the data has no such block, and
 * translate, rotate, scaleLeft and the label methods then work on the loaded mesh in place.
 */
public class ModelData3 {

    /**
     * Filled only from the tile block of the extended layout or by the merging constructor; each
     * entry is built from two unsigned shorts, and merging rebuilds it with a merged vertex index.
     */
    public SceneNode[] sceneNodes;

    /**
     * Read from the optional group block of the extended layout as an id, an index, a label and
     * one signed byte; getVertexGroupIndices buckets it, and the merging constructor appends each
     * model's entries in order.
     */
    public VertexGroup[] vertexGroups;

    /**
     * Per-face label, with -1 for an unlabelled face; the extended decoder maps a one-byte 255 to
     * -1, and getFacesByLabel and its copies skip negative values when bucketing.
     */
    public int[] faceLabels;

    /**
     * Built from the tile block of the extended layout; each entry holds an id, the three corner
     * indices of the face named in the data, and that face's alpha.
     */
    public TileLocation[] tileLocations;

    /**
     * Kind of each texture entry. 0 uses only the three triangle values, 1 to 3 also carry origins
     * and params A to C, and 2 adds params D and E. The compact decoder sets every entry to 0 and
     * addTexture writes 3.
     */
    public byte[] textureType;

    /**
     * For type 0 entries these three arrays hold vertex indices: the merging constructor remaps
     * them through mergeVertexCopy, and the compact decoder compares them with each face's corners
     * after masking with 0xffff, since they are read as unsigned shorts but stored as short.
     */
    public short[] textureTriangleA;

    public short[] textureTriangleB;

    public short[] textureTriangleC;

    /**
     * Origins of complex texture entries. Their encoded width depends on modelVersion: three
     * shorts below 14, a three-byte middle value at 14, three three-byte values from 15. scaleLeft
     * shifts them with the vertices, except textureOriginC of type 1 entries.
     */
    public int[] textureOriginA;

    public int[] textureOriginB;

    public int[] textureOriginC;

    /**
     * Signed one-byte parameters of complex texture entries, read from the param A and param B
     * blocks or written by addTexture from its arguments.
     */
    public byte[] textureParamA;

    public byte[] textureParamB;

    /**
     * Third parameter of complex entries, read as one signed byte from the param C block, which
     * also supplies textureParamD and textureParamE for type 2 entries.
     */
    public int[] textureParamC;

    /**
     * Filled only for type 2 entries, from two more bytes of the param C block after
     * textureParamC; addTexture leaves them untouched.
     */
    public int[] textureParamD;

    public int[] textureParamE;

    /**
     * Per-vertex label used by getFacesByLabelFlag; mergeVertex copies the source model's label
     * into a new vertex or writes -1 when the source has no labels.
     */
    public int[] vertexLabels;

    /**
     * Number of texture entries in use. addTexture throws once it reaches 255, and the merging
     * constructor uses its running value to shift each model's faceTexCoord entries.
     */
    public int textureCount = 0;

    /**
     * Texture id per face, with -1 for untextured. The compact decoder moves it from faceColor and
     * sets this array to null when no face is textured, and the extended decoder reads it stored
     * plus one.
     */
    public short[] faceTexture;

    /**
     * Bit i is set on each vertex that came from model i in the merging constructor. Bits are ORed
     * together when models share a coordinate, and only that constructor allocates this array.
     */
    public short[] vertexBitmask;

    /**
     * Source-model bit of each face, written once per face by the merging constructor.
     */
    public short[] faceBitmask;

    /**
     * Colour per face, read as an unsigned short; the compact decoder sets it to 127 on textured
     * faces after moving the stored value into faceTexture.
     */
    public short[] faceColor;

    /**
     * Vertex coordinates are three parallel int arrays indexed by vertex number; face corners,
     * type 0 texture triangles, tile entries and scene nodes refer to vertices by that number.
     */
    public int[] vertexY;

    public int[] vertexX;

    public int[] vertexZ;

    /**
     * Alpha shared by every face when faceAlpha is null, taken from the header's face-type byte;
     * the merging constructor starts it at -1 to mean that no shared value has been chosen yet.
     */
    public byte defaultFaceAlpha = 0;

    /**
     * Faces in use. Arrays from the (vertexCount, faceCount, textureCount) constructor may be
     * longer, and addFace grows this count by one per call.
     */
    public int faceCount = 0;

    /**
     * Vertices in use; the decoders, mergeVertex and addVertex set it, and translate, rotate and
     * scaleLeft stop at it.
     */
    public int vertexCount = 0;

    /**
     * Per-face flag byte; the compact decoder takes it from bit 0 of each face info byte and drops
     * the array when no face had the bit set.
     */
    public byte[] faceAlphaFlag;

    /**
     * Per-face alpha, present only when the header's face-type byte is 255; otherwise
     * defaultFaceAlpha covers every face.
     */
    public byte[] faceAlpha;

    /**
     * Corner indices of each face. The decoders rebuild them from a strip encoding, and the
     * merging constructor remaps them through mergeVertexCopy.
     */
    public short[] faceVertexA;

    public short[] faceVertexB;

    public short[] faceVertexC;

    /**
     * Per-face priority byte, present only when the header's priority flag is 1.
     */
    public byte[] facePriority;

    /**
     * Per-face index into the texture entries, with -1 for none. The compact decoder clears
     * entries that repeat the face's own corners, and the merging constructor shifts each model's
     * entries past the textures already merged.
     */
    public byte[] faceTexCoord;

    /**
     * After decoding, one past the highest vertex index any face references. addVertex sets it to
     * the new count on append, the merging constructor sets it to the merged vertex count, and
     * getFacesByLabelFlag(false) scans up to it.
     */
    public int vertexLimit = 0;

    /**
     * Layout version of texture origins, 12 unless the extended header supplies one;
     * decodeFaceAttributes and the textureScaleBytes calculation branch on below 14, exactly 14,
     * and 15 or more.
     */
    public int modelVersion = 12;

    /**
     * Preallocates every per-vertex and per-face array to the given capacities while vertexCount,
     * faceCount and textureCount stay 0, so addVertex, addFace and addTexture fill them from index
     * 0. vertexBitmask and faceBitmask stay null, and mergeVertex writes to vertexBitmask.
     */
    public ModelData3(int vertexCount, int faceCount, int textureCount) {
        this.vertexX = new int[vertexCount];
        this.vertexY = new int[vertexCount];
        this.vertexZ = new int[vertexCount];
        this.vertexLabels = new int[vertexCount];
        this.faceVertexA = new short[faceCount];
        this.faceVertexB = new short[faceCount];
        this.faceVertexC = new short[faceCount];
        this.faceAlphaFlag = new byte[faceCount];
        this.faceAlpha = new byte[faceCount];
        this.facePriority = new byte[faceCount];
        this.faceTexCoord = new byte[faceCount];
        this.faceColor = new short[faceCount];
        this.faceTexture = new short[faceCount];
        this.faceLabels = new int[faceCount];
        // addTexture writes into these arrays, so a positive texture capacity is needed before it
        // is called.
        if (textureCount > 0) {
            this.textureType = new byte[textureCount];
            this.textureTriangleA = new short[textureCount];
            this.textureTriangleB = new short[textureCount];
            this.textureTriangleC = new short[textureCount];
            this.textureOriginA = new int[textureCount];
            this.textureOriginB = new int[textureCount];
            this.textureOriginC = new int[textureCount];
            this.textureParamA = new byte[textureCount];
            this.textureParamB = new byte[textureCount];
            this.textureParamC = new int[textureCount];
            this.textureParamD = new int[textureCount];
            this.textureParamE = new int[textureCount];
        }

    }

    /**
     * Rewrites each face in use whose colour equals from; entries past faceCount are not touched,
     * and calling with from equal to to changes nothing.
     */
    public void replaceFaceColor(short from, short to) {
        for (int i = 0; i < this.faceCount; i++) {
            if (this.faceColor[i] == from) {
                this.faceColor[i] = to;
            }
        }

    }

    /**
     * Performs the same replacement as replaceFaceColor: each colour equal to from among the first
     * faceCount faces becomes to.
     */
    public void replaceFaceColorB(short from, short to) {
        for (int i = 0; i < this.faceCount; i++) {
            if (this.faceColor[i] == from) {
                this.faceColor[i] = to;
            }
        }

    }

    /**
     * Another entry point with the replaceFaceColor behaviour; when no face matches, the array is
     * left as it was.
     */
    public void replaceFaceColorC(short from, short to) {
        for (int i = 0; i < this.faceCount; i++) {
            if (this.faceColor[i] == from) {
                this.faceColor[i] = to;
            }
        }

    }

    /**
     * Rewrites texture ids equal to from. The null test matters because the compact decoder drops
     * faceTexture when no face is textured; passing -1 as from would retexture every untextured
     * face.
     */
    public void replaceFaceTexture(short from, short to) {
        if (this.faceTexture != null) {
            for (int i = 0; i < this.faceCount; i++) {
                if (this.faceTexture[i] == from) {
                    this.faceTexture[i] = to;
                }
            }

        }
    }

    /**
     * Same as replaceFaceTexture, including doing nothing when faceTexture is null.
     */
    public void replaceFaceTextureB(short from, short to) {
        if (this.faceTexture != null) {
            for (int i = 0; i < this.faceCount; i++) {
                if (this.faceTexture[i] == from) {
                    this.faceTexture[i] = to;
                }
            }

        }
    }

    /**
     * Same steps again: a null faceTexture means no work, otherwise each matching id among the
     * first faceCount faces is replaced.
     */
    public void replaceFaceTextureC(short from, short to) {
        if (this.faceTexture != null) {
            for (int i = 0; i < this.faceCount; i++) {
                if (this.faceTexture[i] == from) {
                    this.faceTexture[i] = to;
                }
            }

        }
    }

    /**
     * Adds the offset to every vertex in use; texture origins stay as they are, unlike in
     * scaleLeft. Sums follow ordinary int arithmetic and wrap on overflow.
     */
    public void translate(int x, int y, int z) {
        for (int i = 0; i < this.vertexCount; i++) {
            this.vertexX[i] += x;
            this.vertexY[i] += y;
            this.vertexZ[i] += z;
        }

    }

    /**
     * Same translation as translate, vertex by vertex over the first vertexCount entries.
     */
    public void translateB(int x, int y, int z) {
        for (int i = 0; i < this.vertexCount; i++) {
            this.vertexX[i] += x;
            this.vertexY[i] += y;
            this.vertexZ[i] += z;
        }

    }

    /**
     * The same translation again; with x, y and z all 0 the vertices keep their values.
     */
    public void translateC(int x, int y, int z) {
        for (int i = 0; i < this.vertexCount; i++) {
            this.vertexX[i] += x;
            this.vertexY[i] += y;
            this.vertexZ[i] += z;
        }

    }

    /**
     * Fourth form of the translation loop; only vertices below vertexCount move, so spare
     * preallocated slots keep their contents.
     */
    public void translateD(int x, int y, int z) {
        for (int i = 0; i < this.vertexCount; i++) {
            this.vertexX[i] += x;
            this.vertexY[i] += y;
            this.vertexZ[i] += z;
        }

    }

    /**
     * Rotates every vertex in place about z, then x, then y, skipping any axis whose angle is 0.
     * Angles index TrigTables directly and must lie within those tables. Each product sum is
     * shifted right by 14 bits, so table entries act as fixed-point values with 14 fractional
     * bits.
     */
    public void rotate(int x, int y, int z) {
        if (z != 0) {
            int sin = TrigTables.sinTable[z];
            int cos = TrigTables.cosTable[z];

            // About z, X and Y mix. newX holds the new X because the Y update still needs the old
            // X. With sin 0 and cos 16384, X times 16384 shifted right by 14 gives X back
            // unchanged.
            for (int i = 0; i < this.vertexCount; i++) {
                int newX = this.vertexY[i] * sin + this.vertexX[i] * cos >> 14;
                this.vertexY[i] = this.vertexY[i] * cos - this.vertexX[i] * sin >> 14;
                this.vertexX[i] = newX;
            }
        }

        if (x != 0) {
            int sin = TrigTables.sinTable[x];
            int cos = TrigTables.cosTable[x];

            // About x, Y and Z mix, again through a temporary so that both updates read the old Y.
            for (int i = 0; i < this.vertexCount; i++) {
                int newY = this.vertexY[i] * cos - this.vertexZ[i] * sin >> 14;
                this.vertexZ[i] = this.vertexY[i] * sin + this.vertexZ[i] * cos >> 14;
                this.vertexY[i] = newY;
            }
        }

        if (y != 0) {
            int sin = TrigTables.sinTable[y];
            int cos = TrigTables.cosTable[y];

            // About y, Z and X mix. The z, x, y order matters because rotations about different
            // axes do not commute, so swapping these blocks changes the result.
            for (int i = 0; i < this.vertexCount; i++) {
                int newX = this.vertexZ[i] * sin + this.vertexX[i] * cos >> 14;
                this.vertexZ[i] = this.vertexZ[i] * cos - this.vertexX[i] * sin >> 14;
                this.vertexX[i] = newX;
            }
        }

    }

    /**
     * Same three axis rotations as rotate, in the same z, x, y order, with a zero angle skipping
     * that axis.
     */
    public void rotateB(int x, int y, int z) {
        if (z != 0) {
            int sin = TrigTables.sinTable[z];
            int cos = TrigTables.cosTable[z];

            // Rotation about z, computed through newX so the Y update reads the original X.
            for (int i = 0; i < this.vertexCount; i++) {
                int newX = this.vertexY[i] * sin + this.vertexX[i] * cos >> 14;
                this.vertexY[i] = this.vertexY[i] * cos - this.vertexX[i] * sin >> 14;
                this.vertexX[i] = newX;
            }
        }

        if (x != 0) {
            int sin = TrigTables.sinTable[x];
            int cos = TrigTables.cosTable[x];

            // Rotation about x; the new Z uses the Y value from before this step.
            for (int i = 0; i < this.vertexCount; i++) {
                int newY = this.vertexY[i] * cos - this.vertexZ[i] * sin >> 14;
                this.vertexZ[i] = this.vertexY[i] * sin + this.vertexZ[i] * cos >> 14;
                this.vertexY[i] = newY;
            }
        }

        if (y != 0) {
            int sin = TrigTables.sinTable[y];
            int cos = TrigTables.cosTable[y];

            // Rotation about y, applied last; both updates use the Z and X left by the two earlier
            // steps.
            for (int i = 0; i < this.vertexCount; i++) {
                int newX = this.vertexZ[i] * sin + this.vertexX[i] * cos >> 14;
                this.vertexZ[i] = this.vertexZ[i] * cos - this.vertexX[i] * sin >> 14;
                this.vertexX[i] = newX;
            }
        }

    }

    /**
     * Multiplies every vertex coordinate by 2 to the power scale through a left shift, then scales
     * complex texture origins the same way. Example: scale 2 turns x 5 into 20 and x -3 into -12.
     */
    public void scaleLeft(int scale) {
        for (int i = 0; i < this.vertexCount; i++) {
            this.vertexX[i] <<= scale;
            this.vertexY[i] <<= scale;
            this.vertexZ[i] <<= scale;
        }

        // Origins exist only for complex entries. The loop covers textureOriginA's full length,
        // which in the extended decoder equals the number of complex entries, and textureOriginC
        // is left alone for type 1 entries.
        if (this.textureCount > 0 && this.textureOriginA != null) {
            for (int i = 0; i < this.textureOriginA.length; i++) {
                this.textureOriginA[i] <<= scale;
                this.textureOriginB[i] <<= scale;
                if (this.textureType[i] != 1) {
                    this.textureOriginC[i] <<= scale;
                }
            }
        }

    }

    /**
     * Same scaling as scaleLeft: vertices first, then texture origins when they exist.
     */
    public void scaleLeftB(int scale) {
        for (int i = 0; i < this.vertexCount; i++) {
            this.vertexX[i] <<= scale;
            this.vertexY[i] <<= scale;
            this.vertexZ[i] <<= scale;
        }

        if (this.textureCount > 0 && this.textureOriginA != null) {
            for (int i = 0; i < this.textureOriginA.length; i++) {
                this.textureOriginA[i] <<= scale;
                this.textureOriginB[i] <<= scale;
                if (this.textureType[i] != 1) {
                    this.textureOriginC[i] <<= scale;
                }
            }
        }

    }

    /**
     * Another form of the scaling; scale 0 leaves every value unchanged.
     */
    public void scaleLeftC(int scale) {
        for (int i = 0; i < this.vertexCount; i++) {
            this.vertexX[i] <<= scale;
            this.vertexY[i] <<= scale;
            this.vertexZ[i] <<= scale;
        }

        if (this.textureCount > 0 && this.textureOriginA != null) {
            for (int i = 0; i < this.textureOriginA.length; i++) {
                this.textureOriginA[i] <<= scale;
                this.textureOriginB[i] <<= scale;
                if (this.textureType[i] != 1) {
                    this.textureOriginC[i] <<= scale;
                }
            }
        }

    }

    /**
     * Buckets face indices by faceLabels with a two-pass counting sort. The first pass counts each
     * label and finds the largest, and the second fills one exactly sized array per label.
     * Negative labels are skipped, and counts has slots for labels 0 to 255. Example: labels 2, 0,
     * 2, -1 give [[1], [], [0, 2]].
     */
    public int[][] getFacesByLabel() {
        int[] counts = new int[256];
        // Starting at 0 means the result always has at least one bucket, even with no faces or
        // only negative labels.
        int maxLabel = 0;
        int i;
        for (i = 0; i < this.faceCount; i++) {
            int label = this.faceLabels[i];
            if (label >= 0) {
                counts[label]++;
                if (label > maxLabel) {
                    maxLabel = label;
                }
            }
        }

        int[][] groups = new int[maxLabel + 1][];
        // Each count is reset after its bucket is sized so the fill pass can reuse it as that
        // bucket's next write position.
        for (i = 0; i <= maxLabel; i++) {
            groups[i] = new int[counts[i]];
            counts[i] = 0;
        }

        // Faces are visited in ascending order, so each bucket lists its face indices sorted.
        for (i = 0; i < this.faceCount; i++) {
            int label = this.faceLabels[i];
            if (label >= 0) {
                groups[label][counts[label]++] = i;
            }
        }

        return groups;
    }

    /**
     * Same counting sort as getFacesByLabel over faceLabels; each call allocates new bucket
     * arrays.
     */
    public int[][] getFacesByLabelCopy() {
        int[] counts = new int[256];
        int maxLabel = 0;
        int i;
        // Counting pass: tallies each non-negative label and tracks the largest one seen.
        for (i = 0; i < this.faceCount; i++) {
            int label = this.faceLabels[i];
            if (label >= 0) {
                counts[label]++;
                if (label > maxLabel) {
                    maxLabel = label;
                }
            }
        }

        // One bucket per label from 0 to the largest, so a label that never occurs gets an empty
        // array.
        int[][] groups = new int[maxLabel + 1][];
        for (i = 0; i <= maxLabel; i++) {
            groups[i] = new int[counts[i]];
            counts[i] = 0;
        }

        for (i = 0; i < this.faceCount; i++) {
            int label = this.faceLabels[i];
            if (label >= 0) {
                groups[label][counts[label]++] = i;
            }
        }

        return groups;
    }

    /**
     * Identical bucketing of faces by faceLabels; faceLabels must be non-null whenever faceCount
     * is positive.
     */
    public int[][] getFacesByLabelCopyB() {
        int[] counts = new int[256];
        int maxLabel = 0;
        int i;
        for (i = 0; i < this.faceCount; i++) {
            int label = this.faceLabels[i];
            if (label >= 0) {
                counts[label]++;
                if (label > maxLabel) {
                    maxLabel = label;
                }
            }
        }

        int[][] groups = new int[maxLabel + 1][];
        for (i = 0; i <= maxLabel; i++) {
            groups[i] = new int[counts[i]];
            counts[i] = 0;
        }

        // Fill pass: each labelled face index is written at its bucket's running position.
        for (i = 0; i < this.faceCount; i++) {
            int label = this.faceLabels[i];
            if (label >= 0) {
                groups[label][counts[label]++] = i;
            }
        }

        return groups;
    }

    /**
     * Buckets vertex indices by vertexLabels with the same two-pass counting sort. flag true scans
     * all vertexCount vertices; false stops at vertexLimit, which after decoding is one past the
     * highest vertex any face references. Example: labels 1, 1, 0 give [[2], [0, 1]].
     */
    public int[][] getFacesByLabelFlag(boolean flag) {
        int[] counts = new int[256];
        int maxLabel = 0;
        int limit = flag ? this.vertexCount : this.vertexLimit;

        int i;
        for (i = 0; i < limit; i++) {
            int label = this.vertexLabels[i];
            if (label >= 0) {
                counts[label]++;
                if (label > maxLabel) {
                    maxLabel = label;
                }
            }
        }

        int[][] groups = new int[maxLabel + 1][];
        for (i = 0; i <= maxLabel; i++) {
            groups[i] = new int[counts[i]];
            counts[i] = 0;
        }

        // The fill pass uses the same limit as the counting pass, so each bucket is filled exactly
        // to the size counted for it.
        for (i = 0; i < limit; i++) {
            int label = this.vertexLabels[i];
            if (label >= 0) {
                groups[label][counts[label]++] = i;
            }
        }

        return groups;
    }

    /**
     * Same as getFacesByLabelFlag: b chooses vertexCount or vertexLimit as the scan bound.
     */
    public int[][] getFacesByLabelFlagB(boolean b) {
        int[] counts = new int[256];
        int maxLabel = 0;
        int limit = b ? this.vertexCount : this.vertexLimit;

        int i;
        for (i = 0; i < limit; i++) {
            int label = this.vertexLabels[i];
            if (label >= 0) {
                counts[label]++;
                if (label > maxLabel) {
                    maxLabel = label;
                }
            }
        }

        int[][] groups = new int[maxLabel + 1][];
        for (i = 0; i <= maxLabel; i++) {
            groups[i] = new int[counts[i]];
            counts[i] = 0;
        }

        // Vertices below the limit with a non-negative label land in their bucket in ascending
        // index order.
        for (i = 0; i < limit; i++) {
            int label = this.vertexLabels[i];
            if (label >= 0) {
                groups[label][counts[label]++] = i;
            }
        }

        return groups;
    }

    /**
     * Buckets indices into vertexGroups by a label computed from each group's width field, using
     * the same counting sort; groups whose computed label is negative are left out, and
     * vertexGroups must be non-null.
     */
    public int[][] getVertexGroupIndices() {
        int[] counts = new int[256];
        int maxLabel = 0;
        int i;
        for (i = 0; i < this.vertexGroups.length; i++) {
            int label = this.vertexGroups[i].width * -1894700815;
            if (label >= 0) {
                counts[label]++;
                if (label > maxLabel) {
                    maxLabel = label;
                }
            }
        }

        int[][] groups = new int[maxLabel + 1][];
        for (i = 0; i <= maxLabel; i++) {
            groups[i] = new int[counts[i]];
            counts[i] = 0;
        }

        // The label is computed the same way in the fill pass, so each index lands in the bucket
        // counted for it.
        for (i = 0; i < this.vertexGroups.length; i++) {
            int label = this.vertexGroups[i].width * -1894700815;
            if (label >= 0) {
                groups[label][counts[label]++] = i;
            }
        }

        return groups;
    }

    /**
     * Same grouping of vertexGroups indices as getVertexGroupIndices.
     */
    public int[][] getVertexGroupIndicesB() {
        int[] counts = new int[256];
        int maxLabel = 0;
        int i;
        for (i = 0; i < this.vertexGroups.length; i++) {
            int label = this.vertexGroups[i].width * -1894700815;
            if (label >= 0) {
                counts[label]++;
                if (label > maxLabel) {
                    maxLabel = label;
                }
            }
        }

        int[][] groups = new int[maxLabel + 1][];
        for (i = 0; i <= maxLabel; i++) {
            groups[i] = new int[counts[i]];
            counts[i] = 0;
        }

        for (i = 0; i < this.vertexGroups.length; i++) {
            int label = this.vertexGroups[i].width * -1894700815;
            if (label >= 0) {
                groups[label][counts[label]++] = i;
            }
        }

        return groups;
    }

    /**
     * Third form of the vertexGroups bucketing; the result has one bucket per label up to the
     * largest, some possibly empty.
     */
    public int[][] getVertexGroupIndicesC() {
        int[] counts = new int[256];
        int maxLabel = 0;
        int i;
        for (i = 0; i < this.vertexGroups.length; i++) {
            int label = this.vertexGroups[i].width * -1894700815;
            if (label >= 0) {
                counts[label]++;
                if (label > maxLabel) {
                    maxLabel = label;
                }
            }
        }

        int[][] groups = new int[maxLabel + 1][];
        for (i = 0; i <= maxLabel; i++) {
            groups[i] = new int[counts[i]];
            counts[i] = 0;
        }

        for (i = 0; i < this.vertexGroups.length; i++) {
            int label = this.vertexGroups[i].width * -1894700815;
            if (label >= 0) {
                groups[label][counts[label]++] = i;
            }
        }

        return groups;
    }

    /**
     * Returns this instance's index for the vertex at other's index. An existing vertex with
     * exactly the same coordinates is reused, with maskBit ORed into its bitmask; otherwise the
     * vertex is appended. A vertex shared by models 0 and 2 ends with mask 1 or 4, which is 5.
     * vertexBitmask and vertexLabels must have room for an appended vertex.
     */
    final int mergeVertex(ModelData3 other, int index, short maskBit) {
        int x = other.vertexX[index];
        int y = other.vertexY[index];
        int z = other.vertexZ[index];

        // Matching is on coordinates only and the search is linear; labels are not compared, so
        // the first vertex at a point keeps its own label.
        for (int i = 0; i < this.vertexCount; i++) {
            if (x == this.vertexX[i] && y == this.vertexY[i] && z == this.vertexZ[i]) {
                this.vertexBitmask[i] = (short) (this.vertexBitmask[i] | maskBit);
                return i;
            }
        }

        this.vertexX[this.vertexCount] = x;
        this.vertexY[this.vertexCount] = y;
        this.vertexZ[this.vertexCount] = z;
        this.vertexBitmask[this.vertexCount] = maskBit;
        // The label is copied only for new vertices; a source without vertexLabels contributes -1.
        this.vertexLabels[this.vertexCount] = other.vertexLabels != null ? other.vertexLabels[index] : -1;
        return this.vertexCount++;
    }

    /**
     * Same lookup-or-append as mergeVertex; the merging constructor uses this one for face
     * corners, type 0 texture triangles, tile entries and scene nodes.
     */
    final int mergeVertexCopy(ModelData3 other, int index, short maskBit) {
        int x = other.vertexX[index];
        int y = other.vertexY[index];
        int z = other.vertexZ[index];

        for (int i = 0; i < this.vertexCount; i++) {
            if (x == this.vertexX[i] && y == this.vertexY[i] && z == this.vertexZ[i]) {
                this.vertexBitmask[i] = (short) (this.vertexBitmask[i] | maskBit);
                return i;
            }
        }

        this.vertexX[this.vertexCount] = x;
        this.vertexY[this.vertexCount] = y;
        this.vertexZ[this.vertexCount] = z;
        this.vertexBitmask[this.vertexCount] = maskBit;
        this.vertexLabels[this.vertexCount] = other.vertexLabels != null ? other.vertexLabels[index] : -1;
        return this.vertexCount++;
    }

    /**
     * Another form of mergeVertex: an exact coordinate match ORs maskBit in, otherwise the vertex
     * is appended and its new index returned.
     */
    final int mergeVertexAlt(ModelData3 other, int index, short maskBit) {
        int x = other.vertexX[index];
        int y = other.vertexY[index];
        int z = other.vertexZ[index];

        for (int i = 0; i < this.vertexCount; i++) {
            if (x == this.vertexX[i] && y == this.vertexY[i] && z == this.vertexZ[i]) {
                this.vertexBitmask[i] = (short) (this.vertexBitmask[i] | maskBit);
                return i;
            }
        }

        this.vertexX[this.vertexCount] = x;
        this.vertexY[this.vertexCount] = y;
        this.vertexZ[this.vertexCount] = z;
        this.vertexBitmask[this.vertexCount] = maskBit;
        this.vertexLabels[this.vertexCount] = other.vertexLabels != null ? other.vertexLabels[index] : -1;
        return this.vertexCount++;
    }

    /**
     * Returns the index of a vertex at exactly these coordinates, appending one when none exists.
     * An append sets vertexLimit to the new count, while finding a vertex leaves it unchanged. The
     * arrays need room for the append, and no label or bitmask is written.
     */
    public int addVertex(int x, int y, int z) {
        for (int i = 0; i < this.vertexCount; i++) {
            if (this.vertexX[i] == x && this.vertexY[i] == y && this.vertexZ[i] == z) {
                return i;
            }
        }

        this.vertexX[this.vertexCount] = x;
        this.vertexY[this.vertexCount] = y;
        this.vertexZ[this.vertexCount] = z;
        this.vertexLimit = this.vertexCount + 1;
        return this.vertexCount++;
    }

    /**
     * Same find-or-append as addVertex, including the vertexLimit update on append.
     */
    public int addVertexB(int x, int y, int z) {
        for (int i = 0; i < this.vertexCount; i++) {
            if (this.vertexX[i] == x && this.vertexY[i] == y && this.vertexZ[i] == z) {
                return i;
            }
        }

        this.vertexX[this.vertexCount] = x;
        this.vertexY[this.vertexCount] = y;
        this.vertexZ[this.vertexCount] = z;
        this.vertexLimit = this.vertexCount + 1;
        return this.vertexCount++;
    }

    /**
     * Writes one face at position faceCount and returns its index. Every array it writes,
     * faceTexture included, must be allocated with room. Corner indices are narrowed to short
     * without a check against vertexCount, and faceAlpha and faceLabels are not written.
     */
    public int addFace(int vertexA, int vertexB, int vertexC, byte alphaFlag, byte texCoord, short color, byte priority, short texture) {
        this.faceVertexA[this.faceCount] = (short) vertexA;
        this.faceVertexB[this.faceCount] = (short) vertexB;
        this.faceVertexC[this.faceCount] = (short) vertexC;
        this.faceAlphaFlag[this.faceCount] = alphaFlag;
        this.faceTexCoord[this.faceCount] = texCoord;
        this.faceColor[this.faceCount] = color;
        this.facePriority[this.faceCount] = priority;
        this.faceTexture[this.faceCount] = texture;
        return this.faceCount++;
    }

    /**
     * Appends a type 3 texture entry and returns its index cast to byte. It throws
     * IllegalStateException once 255 entries exist; origins are widened from short, paramC from
     * byte, and textureParamD and textureParamE are not written.
     */
    public byte addTexture(short triangleA, short triangleB, short triangleC, short originA, short originB, short originC, byte paramA, byte paramB,
            byte paramC) {
        if (this.textureCount >= 255) {
            throw new IllegalStateException();
        }
        this.textureType[this.textureCount] = 3;
        this.textureTriangleA[this.textureCount] = triangleA;
        this.textureTriangleB[this.textureCount] = triangleB;
        this.textureTriangleC[this.textureCount] = triangleC;
        this.textureOriginA[this.textureCount] = originA;
        this.textureOriginB[this.textureCount] = originB;
        this.textureOriginC[this.textureCount] = originC;
        this.textureParamA[this.textureCount] = paramA;
        this.textureParamB[this.textureCount] = paramB;
        this.textureParamC[this.textureCount] = paramC;
        return (byte) this.textureCount++;
    }

    /**
     * Same as addTexture: type 3, the 255-entry limit, widened origins and the index returned as a
     * byte.
     */
    public byte addTextureB(short triangleA, short triangleB, short triangleC, short originA, short originB, short originC, byte paramA, byte paramB,
            byte paramC) {
        if (this.textureCount >= 255) {
            throw new IllegalStateException();
        }
        this.textureType[this.textureCount] = 3;
        this.textureTriangleA[this.textureCount] = triangleA;
        this.textureTriangleB[this.textureCount] = triangleB;
        this.textureTriangleC[this.textureCount] = triangleC;
        this.textureOriginA[this.textureCount] = originA;
        this.textureOriginB[this.textureCount] = originB;
        this.textureOriginC[this.textureCount] = originC;
        this.textureParamA[this.textureCount] = paramA;
        this.textureParamB[this.textureCount] = paramB;
        this.textureParamC[this.textureCount] = paramC;
        return (byte) this.textureCount++;
    }

    /**
     * Third form of addTexture; the count is checked before any array is written, so a refused
     * call changes nothing.
     */
    public byte addTextureC(short triangleA, short triangleB, short triangleC, short originA, short originB, short originC, byte paramA, byte paramB,
            byte paramC) {
        if (this.textureCount >= 255) {
            throw new IllegalStateException();
        }
        this.textureType[this.textureCount] = 3;
        this.textureTriangleA[this.textureCount] = triangleA;
        this.textureTriangleB[this.textureCount] = triangleB;
        this.textureTriangleC[this.textureCount] = triangleC;
        this.textureOriginA[this.textureCount] = originA;
        this.textureOriginB[this.textureCount] = originB;
        this.textureOriginC[this.textureCount] = originC;
        this.textureParamA[this.textureCount] = paramA;
        this.textureParamB[this.textureCount] = paramB;
        this.textureParamC[this.textureCount] = paramC;
        return (byte) this.textureCount++;
    }

    /**
     * Fourth form; the texture arrays must have been sized for at least textureCount + 1 entries.
     */
    public byte addTextureD(short triangleA, short triangleB, short triangleC, short originA, short originB, short originC, byte paramA, byte paramB,
            byte paramC) {
        if (this.textureCount >= 255) {
            throw new IllegalStateException();
        }
        this.textureType[this.textureCount] = 3;
        this.textureTriangleA[this.textureCount] = triangleA;
        this.textureTriangleB[this.textureCount] = triangleB;
        this.textureTriangleC[this.textureCount] = triangleC;
        this.textureOriginA[this.textureCount] = originA;
        this.textureOriginB[this.textureCount] = originB;
        this.textureOriginC[this.textureCount] = originC;
        this.textureParamA[this.textureCount] = paramA;
        this.textureParamB[this.textureCount] = paramB;
        this.textureParamC[this.textureCount] = paramC;
        return (byte) this.textureCount++;
    }

    /**
     * Rebuilds face corners from a strip encoding: triangleStream gives one type byte per face,
     * stream gives signed-smart deltas relative to the last index produced. Type 1 starts a new
     * triangle with three chained deltas, type 2 keeps A and makes the old C the new B, type 3
     * makes the old C the new A, and type 4 swaps A and B. Types 2 to 4 read one delta for the new
     * C, and any other type leaves that face untouched.
     */
    void decodeFaceDeltas(RS2Buffer stream, RS2Buffer triangleStream) {
        short vertexA = 0;
        short vertexB = 0;
        short vertexC = 0;
        short count = 0;
        // The caller sets vertexLimit first, and the extended decoders use -1. It rises to the
        // largest index seen, then is incremented once. Example: types 1, 2 with deltas 0, 1, 1
        // and then 1 give faces (0, 1, 2) and (0, 2, 3), and vertexLimit ends at 4.
        for (int i = 0; i < this.faceCount; i++) {
            int type = triangleStream.readUnsignedByte(-700559597);
            if (type == 1) {
                // All three new corners are checked against vertexLimit because a fresh triangle
                // may reach past every earlier index.
                vertexA = (short) (stream.readSignedSmart(162102972) + count);
                vertexB = (short) (stream.readSignedSmart(1445737215) + vertexA);
                vertexC = (short) (stream.readSignedSmart(-161766965) + vertexB);
                count = vertexC;
                this.faceVertexA[i] = vertexA;
                this.faceVertexB[i] = vertexB;
                this.faceVertexC[i] = vertexC;
                if (vertexA > this.vertexLimit) {
                    this.vertexLimit = vertexA;
                }

                if (vertexB > this.vertexLimit) {
                    this.vertexLimit = vertexB;
                }

                if (vertexC > this.vertexLimit) {
                    this.vertexLimit = vertexC;
                }
            }

            // Types 2 to 4 check only the new C, since the other two corners were already counted
            // when first produced.
            if (type == 2) {
                vertexB = vertexC;
                vertexC = (short) (stream.readSignedSmart(-1881941689) + count);
                count = vertexC;
                this.faceVertexA[i] = vertexA;
                this.faceVertexB[i] = vertexB;
                this.faceVertexC[i] = vertexC;
                if (vertexC > this.vertexLimit) {
                    this.vertexLimit = vertexC;
                }
            }

            if (type == 3) {
                vertexA = vertexC;
                vertexC = (short) (stream.readSignedSmart(-39253794) + count);
                count = vertexC;
                this.faceVertexA[i] = vertexA;
                this.faceVertexB[i] = vertexB;
                this.faceVertexC[i] = vertexC;
                if (vertexC > this.vertexLimit) {
                    this.vertexLimit = vertexC;
                }
            }

            // Type 4 writes the old A, held in temp, as corner B, which is the same value as the
            // swapped vertexB.
            if (type == 4) {
                short temp = vertexA;
                vertexA = vertexB;
                vertexB = temp;
                vertexC = (short) (stream.readSignedSmart(-1477481362) + count);
                count = vertexC;
                this.faceVertexA[i] = vertexA;
                this.faceVertexB[i] = temp;
                this.faceVertexC[i] = vertexC;
                if (vertexC > this.vertexLimit) {
                    this.vertexLimit = vertexC;
                }
            }
        }

        this.vertexLimit++;
    }

    /**
     * Same strip decoding as decodeFaceDeltas over the same delta and type streams; its final
     * vertexLimit depends on the value held when it is called.
     */
    void decodeFaceDeltasB(RS2Buffer stream, RS2Buffer triangleStream) {
        short vertexA = 0;
        short vertexB = 0;
        short vertexC = 0;
        short count = 0;
        for (int i = 0; i < this.faceCount; i++) {
            int type = triangleStream.readUnsignedByte(-700559597);
            if (type == 1) {
                vertexA = (short) (stream.readSignedSmart(-1988861786) + count);
                vertexB = (short) (stream.readSignedSmart(1089989015) + vertexA);
                vertexC = (short) (stream.readSignedSmart(1721998360) + vertexB);
                count = vertexC;
                this.faceVertexA[i] = vertexA;
                this.faceVertexB[i] = vertexB;
                this.faceVertexC[i] = vertexC;
                if (vertexA > this.vertexLimit) {
                    this.vertexLimit = vertexA;
                }

                if (vertexB > this.vertexLimit) {
                    this.vertexLimit = vertexB;
                }

                if (vertexC > this.vertexLimit) {
                    this.vertexLimit = vertexC;
                }
            }

            // Type 2 reuses A and moves the old C into B, so consecutive faces share an edge.
            if (type == 2) {
                vertexB = vertexC;
                vertexC = (short) (stream.readSignedSmart(303623095) + count);
                count = vertexC;
                this.faceVertexA[i] = vertexA;
                this.faceVertexB[i] = vertexB;
                this.faceVertexC[i] = vertexC;
                if (vertexC > this.vertexLimit) {
                    this.vertexLimit = vertexC;
                }
            }

            if (type == 3) {
                vertexA = vertexC;
                vertexC = (short) (stream.readSignedSmart(2091423101) + count);
                count = vertexC;
                this.faceVertexA[i] = vertexA;
                this.faceVertexB[i] = vertexB;
                this.faceVertexC[i] = vertexC;
                if (vertexC > this.vertexLimit) {
                    this.vertexLimit = vertexC;
                }
            }

            if (type == 4) {
                short temp = vertexA;
                vertexA = vertexB;
                vertexB = temp;
                vertexC = (short) (stream.readSignedSmart(-1118487670) + count);
                count = vertexC;
                this.faceVertexA[i] = vertexA;
                this.faceVertexB[i] = temp;
                this.faceVertexC[i] = vertexC;
                if (vertexC > this.vertexLimit) {
                    this.vertexLimit = vertexC;
                }
            }
        }

        this.vertexLimit++;
    }

    /**
     * Third form of the strip decoder; only faces whose type byte is 1 to 4 are written.
     */
    void decodeFaceDeltasC(RS2Buffer stream, RS2Buffer triangleStream) {
        short vertexA = 0;
        short vertexB = 0;
        short vertexC = 0;
        short count = 0;
        for (int i = 0; i < this.faceCount; i++) {
            int type = triangleStream.readUnsignedByte(-700559597);
            if (type == 1) {
                vertexA = (short) (stream.readSignedSmart(1688819013) + count);
                vertexB = (short) (stream.readSignedSmart(-284649412) + vertexA);
                vertexC = (short) (stream.readSignedSmart(-706942233) + vertexB);
                count = vertexC;
                this.faceVertexA[i] = vertexA;
                this.faceVertexB[i] = vertexB;
                this.faceVertexC[i] = vertexC;
                if (vertexA > this.vertexLimit) {
                    this.vertexLimit = vertexA;
                }

                if (vertexB > this.vertexLimit) {
                    this.vertexLimit = vertexB;
                }

                if (vertexC > this.vertexLimit) {
                    this.vertexLimit = vertexC;
                }
            }

            if (type == 2) {
                vertexB = vertexC;
                vertexC = (short) (stream.readSignedSmart(464594764) + count);
                count = vertexC;
                this.faceVertexA[i] = vertexA;
                this.faceVertexB[i] = vertexB;
                this.faceVertexC[i] = vertexC;
                if (vertexC > this.vertexLimit) {
                    this.vertexLimit = vertexC;
                }
            }

            if (type == 3) {
                vertexA = vertexC;
                vertexC = (short) (stream.readSignedSmart(427143359) + count);
                count = vertexC;
                this.faceVertexA[i] = vertexA;
                this.faceVertexB[i] = vertexB;
                this.faceVertexC[i] = vertexC;
                if (vertexC > this.vertexLimit) {
                    this.vertexLimit = vertexC;
                }
            }

            // Swapping A and B before the new C reverses the corner order relative to the previous
            // face.
            if (type == 4) {
                short temp = vertexA;
                vertexA = vertexB;
                vertexB = temp;
                vertexC = (short) (stream.readSignedSmart(-542415651) + count);
                count = vertexC;
                this.faceVertexA[i] = vertexA;
                this.faceVertexB[i] = temp;
                this.faceVertexC[i] = vertexC;
                if (vertexC > this.vertexLimit) {
                    this.vertexLimit = vertexC;
                }
            }
        }

        this.vertexLimit++;
    }

    /**
     * Reads each texture entry's data from separate blocks. Type 0 reads three unsigned shorts
     * from the first stream; types 1 to 3 read three from triangleStream, then origins, then one
     * byte each from the A, B and C param streams. A stream advances only when read, so each block
     * holds data only for the entries that use it, in texture order.
     */
    void decodeFaceAttributes(RS2Buffer typeZeroStream, RS2Buffer triangleStream, RS2Buffer originSizeStream, RS2Buffer paramAStream, RS2Buffer paramBStream, RS2Buffer paramCStream) {
        for (int i = 0; i < this.textureCount; i++) {
            int type = this.textureType[i] & 0xff;
            if (type == 0) {
                this.textureTriangleA[i] = (short) typeZeroStream.readUnsignedShort(-937710807);
                this.textureTriangleB[i] = (short) typeZeroStream.readUnsignedShort(-937710807);
                this.textureTriangleC[i] = (short) typeZeroStream.readUnsignedShort(-937710807);
            }

            if (type == 1) {
                this.textureTriangleA[i] = (short) triangleStream.readUnsignedShort(-937710807);
                this.textureTriangleB[i] = (short) triangleStream.readUnsignedShort(-937710807);
                this.textureTriangleC[i] = (short) triangleStream.readUnsignedShort(-937710807);
                // Origin width follows modelVersion: three unsigned shorts (6 bytes) below 14, a
                // three-byte middle value (7 bytes) at 14, and three three-byte values (9 bytes)
                // from 15. The extended decoders size this block with the same 6, 7 or 9.
                if (this.modelVersion < 15) {
                    this.textureOriginA[i] = originSizeStream.readUnsignedShort(-937710807);
                    if (this.modelVersion < 14) {
                        this.textureOriginB[i] = originSizeStream.readUnsignedShort(-937710807);
                    } else {
                        this.textureOriginB[i] = originSizeStream.readTriByte(-564753237);
                    }

                    this.textureOriginC[i] = originSizeStream.readUnsignedShort(-937710807);
                } else {
                    this.textureOriginA[i] = originSizeStream.readTriByte(1325918740);
                    this.textureOriginB[i] = originSizeStream.readTriByte(-1137836433);
                    this.textureOriginC[i] = originSizeStream.readTriByte(695577923);
                }

                this.textureParamA[i] = paramAStream.readByte(2005963275);
                this.textureParamB[i] = paramBStream.readByte(-169995217);
                this.textureParamC[i] = paramCStream.readByte(920020278);
            }

            if (type == 2) {
                this.textureTriangleA[i] = (short) triangleStream.readUnsignedShort(-937710807);
                this.textureTriangleB[i] = (short) triangleStream.readUnsignedShort(-937710807);
                this.textureTriangleC[i] = (short) triangleStream.readUnsignedShort(-937710807);
                if (this.modelVersion < 15) {
                    this.textureOriginA[i] = originSizeStream.readUnsignedShort(-937710807);
                    if (this.modelVersion < 14) {
                        this.textureOriginB[i] = originSizeStream.readUnsignedShort(-937710807);
                    } else {
                        this.textureOriginB[i] = originSizeStream.readTriByte(275598026);
                    }

                    this.textureOriginC[i] = originSizeStream.readUnsignedShort(-937710807);
                } else {
                    this.textureOriginA[i] = originSizeStream.readTriByte(-491299304);
                    this.textureOriginB[i] = originSizeStream.readTriByte(509734289);
                    this.textureOriginC[i] = originSizeStream.readTriByte(1780558133);
                }

                this.textureParamA[i] = paramAStream.readByte(1730101433);
                this.textureParamB[i] = paramBStream.readByte(-952967524);
                this.textureParamC[i] = paramCStream.readByte(1963647571);
                // Type 2 entries take two extra bytes from the C param block, which the extended
                // decoders count as 2 per type 2 entry when sizing it.
                this.textureParamD[i] = paramCStream.readByte(-161925346);
                this.textureParamE[i] = paramCStream.readByte(310657234);
            }

            if (type == 3) {
                this.textureTriangleA[i] = (short) triangleStream.readUnsignedShort(-937710807);
                this.textureTriangleB[i] = (short) triangleStream.readUnsignedShort(-937710807);
                this.textureTriangleC[i] = (short) triangleStream.readUnsignedShort(-937710807);
                if (this.modelVersion < 15) {
                    this.textureOriginA[i] = originSizeStream.readUnsignedShort(-937710807);
                    if (this.modelVersion < 14) {
                        this.textureOriginB[i] = originSizeStream.readUnsignedShort(-937710807);
                    } else {
                        this.textureOriginB[i] = originSizeStream.readTriByte(1425440630);
                    }

                    this.textureOriginC[i] = originSizeStream.readUnsignedShort(-937710807);
                } else {
                    this.textureOriginA[i] = originSizeStream.readTriByte(452495931);
                    this.textureOriginB[i] = originSizeStream.readTriByte(713362066);
                    this.textureOriginC[i] = originSizeStream.readTriByte(319199965);
                }

                this.textureParamA[i] = paramAStream.readByte(87661020);
                this.textureParamB[i] = paramBStream.readByte(-1063867773);
                this.textureParamC[i] = paramCStream.readByte(1898006631);
            }
        }

    }

    /**
     * Same field-by-field texture decoding as decodeFaceAttributes, with the same
     * modelVersion-dependent origin widths.
     */
    void decodeFaceAttributesB(RS2Buffer typeZeroStream, RS2Buffer triangleStream, RS2Buffer originSizeStream, RS2Buffer paramAStream, RS2Buffer paramBStream, RS2Buffer paramCStream) {
        for (int i = 0; i < this.textureCount; i++) {
            int type = this.textureType[i] & 0xff;
            if (type == 0) {
                this.textureTriangleA[i] = (short) typeZeroStream.readUnsignedShort(-937710807);
                this.textureTriangleB[i] = (short) typeZeroStream.readUnsignedShort(-937710807);
                this.textureTriangleC[i] = (short) typeZeroStream.readUnsignedShort(-937710807);
            }

            if (type == 1) {
                this.textureTriangleA[i] = (short) triangleStream.readUnsignedShort(-937710807);
                this.textureTriangleB[i] = (short) triangleStream.readUnsignedShort(-937710807);
                this.textureTriangleC[i] = (short) triangleStream.readUnsignedShort(-937710807);
                // Below version 15 the first and last origins are two bytes each; only the middle
                // one changes width at version 14.
                if (this.modelVersion < 15) {
                    this.textureOriginA[i] = originSizeStream.readUnsignedShort(-937710807);
                    if (this.modelVersion < 14) {
                        this.textureOriginB[i] = originSizeStream.readUnsignedShort(-937710807);
                    } else {
                        this.textureOriginB[i] = originSizeStream.readTriByte(1005590516);
                    }

                    this.textureOriginC[i] = originSizeStream.readUnsignedShort(-937710807);
                } else {
                    this.textureOriginA[i] = originSizeStream.readTriByte(1147552495);
                    this.textureOriginB[i] = originSizeStream.readTriByte(-300612040);
                    this.textureOriginC[i] = originSizeStream.readTriByte(-624207497);
                }

                this.textureParamA[i] = paramAStream.readByte(-105846938);
                this.textureParamB[i] = paramBStream.readByte(504083449);
                this.textureParamC[i] = paramCStream.readByte(417005943);
            }

            if (type == 2) {
                this.textureTriangleA[i] = (short) triangleStream.readUnsignedShort(-937710807);
                this.textureTriangleB[i] = (short) triangleStream.readUnsignedShort(-937710807);
                this.textureTriangleC[i] = (short) triangleStream.readUnsignedShort(-937710807);
                if (this.modelVersion < 15) {
                    this.textureOriginA[i] = originSizeStream.readUnsignedShort(-937710807);
                    if (this.modelVersion < 14) {
                        this.textureOriginB[i] = originSizeStream.readUnsignedShort(-937710807);
                    } else {
                        this.textureOriginB[i] = originSizeStream.readTriByte(1698904337);
                    }

                    this.textureOriginC[i] = originSizeStream.readUnsignedShort(-937710807);
                } else {
                    this.textureOriginA[i] = originSizeStream.readTriByte(2034288314);
                    this.textureOriginB[i] = originSizeStream.readTriByte(1267511772);
                    this.textureOriginC[i] = originSizeStream.readTriByte(757905232);
                }

                this.textureParamA[i] = paramAStream.readByte(698588260);
                this.textureParamB[i] = paramBStream.readByte(-352349743);
                this.textureParamC[i] = paramCStream.readByte(212336894);
                this.textureParamD[i] = paramCStream.readByte(-952499200);
                this.textureParamE[i] = paramCStream.readByte(-1103577897);
            }

            if (type == 3) {
                this.textureTriangleA[i] = (short) triangleStream.readUnsignedShort(-937710807);
                this.textureTriangleB[i] = (short) triangleStream.readUnsignedShort(-937710807);
                this.textureTriangleC[i] = (short) triangleStream.readUnsignedShort(-937710807);
                if (this.modelVersion < 15) {
                    this.textureOriginA[i] = originSizeStream.readUnsignedShort(-937710807);
                    if (this.modelVersion < 14) {
                        this.textureOriginB[i] = originSizeStream.readUnsignedShort(-937710807);
                    } else {
                        this.textureOriginB[i] = originSizeStream.readTriByte(226337070);
                    }

                    this.textureOriginC[i] = originSizeStream.readUnsignedShort(-937710807);
                } else {
                    this.textureOriginA[i] = originSizeStream.readTriByte(1464528945);
                    this.textureOriginB[i] = originSizeStream.readTriByte(-166624921);
                    this.textureOriginC[i] = originSizeStream.readTriByte(-331459642);
                }

                this.textureParamA[i] = paramAStream.readByte(1811433180);
                this.textureParamB[i] = paramBStream.readByte(-871092420);
                this.textureParamC[i] = paramCStream.readByte(925425326);
            }
        }

    }

    /**
     * Third form of the texture decoding; a type value above 3 reads nothing for that entry.
     */
    void decodeFaceAttributesC(RS2Buffer typeZeroStream, RS2Buffer triangleStream, RS2Buffer originSizeStream, RS2Buffer paramAStream, RS2Buffer paramBStream, RS2Buffer paramCStream) {
        for (int i = 0; i < this.textureCount; i++) {
            int type = this.textureType[i] & 0xff;
            if (type == 0) {
                this.textureTriangleA[i] = (short) typeZeroStream.readUnsignedShort(-937710807);
                this.textureTriangleB[i] = (short) typeZeroStream.readUnsignedShort(-937710807);
                this.textureTriangleC[i] = (short) typeZeroStream.readUnsignedShort(-937710807);
            }

            if (type == 1) {
                this.textureTriangleA[i] = (short) triangleStream.readUnsignedShort(-937710807);
                this.textureTriangleB[i] = (short) triangleStream.readUnsignedShort(-937710807);
                this.textureTriangleC[i] = (short) triangleStream.readUnsignedShort(-937710807);
                if (this.modelVersion < 15) {
                    this.textureOriginA[i] = originSizeStream.readUnsignedShort(-937710807);
                    if (this.modelVersion < 14) {
                        this.textureOriginB[i] = originSizeStream.readUnsignedShort(-937710807);
                    } else {
                        this.textureOriginB[i] = originSizeStream.readTriByte(2140490301);
                    }

                    this.textureOriginC[i] = originSizeStream.readUnsignedShort(-937710807);
                } else {
                    this.textureOriginA[i] = originSizeStream.readTriByte(224110583);
                    this.textureOriginB[i] = originSizeStream.readTriByte(1888439633);
                    this.textureOriginC[i] = originSizeStream.readTriByte(-396317374);
                }

                this.textureParamA[i] = paramAStream.readByte(1861720510);
                this.textureParamB[i] = paramBStream.readByte(1625884925);
                this.textureParamC[i] = paramCStream.readByte(1610344932);
            }

            if (type == 2) {
                this.textureTriangleA[i] = (short) triangleStream.readUnsignedShort(-937710807);
                this.textureTriangleB[i] = (short) triangleStream.readUnsignedShort(-937710807);
                this.textureTriangleC[i] = (short) triangleStream.readUnsignedShort(-937710807);
                if (this.modelVersion < 15) {
                    this.textureOriginA[i] = originSizeStream.readUnsignedShort(-937710807);
                    if (this.modelVersion < 14) {
                        this.textureOriginB[i] = originSizeStream.readUnsignedShort(-937710807);
                    } else {
                        this.textureOriginB[i] = originSizeStream.readTriByte(-1430369346);
                    }

                    this.textureOriginC[i] = originSizeStream.readUnsignedShort(-937710807);
                } else {
                    this.textureOriginA[i] = originSizeStream.readTriByte(-353659198);
                    this.textureOriginB[i] = originSizeStream.readTriByte(936006820);
                    this.textureOriginC[i] = originSizeStream.readTriByte(-1783106749);
                }

                this.textureParamA[i] = paramAStream.readByte(1543859590);
                this.textureParamB[i] = paramBStream.readByte(1531427520);
                this.textureParamC[i] = paramCStream.readByte(718753610);
                this.textureParamD[i] = paramCStream.readByte(1717566211);
                this.textureParamE[i] = paramCStream.readByte(-263851122);
            }

            if (type == 3) {
                this.textureTriangleA[i] = (short) triangleStream.readUnsignedShort(-937710807);
                this.textureTriangleB[i] = (short) triangleStream.readUnsignedShort(-937710807);
                this.textureTriangleC[i] = (short) triangleStream.readUnsignedShort(-937710807);
                if (this.modelVersion < 15) {
                    this.textureOriginA[i] = originSizeStream.readUnsignedShort(-937710807);
                    if (this.modelVersion < 14) {
                        this.textureOriginB[i] = originSizeStream.readUnsignedShort(-937710807);
                    } else {
                        this.textureOriginB[i] = originSizeStream.readTriByte(-195363648);
                    }

                    this.textureOriginC[i] = originSizeStream.readUnsignedShort(-937710807);
                } else {
                    this.textureOriginA[i] = originSizeStream.readTriByte(-1662576811);
                    this.textureOriginB[i] = originSizeStream.readTriByte(-1477476617);
                    this.textureOriginC[i] = originSizeStream.readTriByte(-1762977706);
                }

                this.textureParamA[i] = paramAStream.readByte(59237193);
                this.textureParamB[i] = paramBStream.readByte(118380622);
                this.textureParamC[i] = paramCStream.readByte(1814334145);
            }
        }

    }

    /**
     * Fourth form; textureType must already be filled, because it chooses which streams each entry
     * reads.
     */
    void decodeFaceAttributesD(RS2Buffer typeZeroStream, RS2Buffer triangleStream, RS2Buffer originSizeStream, RS2Buffer paramAStream, RS2Buffer paramBStream, RS2Buffer paramCStream) {
        for (int i = 0; i < this.textureCount; i++) {
            int type = this.textureType[i] & 0xff;
            if (type == 0) {
                this.textureTriangleA[i] = (short) typeZeroStream.readUnsignedShort(-937710807);
                this.textureTriangleB[i] = (short) typeZeroStream.readUnsignedShort(-937710807);
                this.textureTriangleC[i] = (short) typeZeroStream.readUnsignedShort(-937710807);
            }

            if (type == 1) {
                this.textureTriangleA[i] = (short) triangleStream.readUnsignedShort(-937710807);
                this.textureTriangleB[i] = (short) triangleStream.readUnsignedShort(-937710807);
                this.textureTriangleC[i] = (short) triangleStream.readUnsignedShort(-937710807);
                if (this.modelVersion < 15) {
                    this.textureOriginA[i] = originSizeStream.readUnsignedShort(-937710807);
                    if (this.modelVersion < 14) {
                        this.textureOriginB[i] = originSizeStream.readUnsignedShort(-937710807);
                    } else {
                        this.textureOriginB[i] = originSizeStream.readTriByte(1460557286);
                    }

                    this.textureOriginC[i] = originSizeStream.readUnsignedShort(-937710807);
                } else {
                    this.textureOriginA[i] = originSizeStream.readTriByte(1678534790);
                    this.textureOriginB[i] = originSizeStream.readTriByte(-1221927309);
                    this.textureOriginC[i] = originSizeStream.readTriByte(-437050346);
                }

                this.textureParamA[i] = paramAStream.readByte(1838082627);
                this.textureParamB[i] = paramBStream.readByte(-868426526);
                this.textureParamC[i] = paramCStream.readByte(1877156947);
            }

            if (type == 2) {
                this.textureTriangleA[i] = (short) triangleStream.readUnsignedShort(-937710807);
                this.textureTriangleB[i] = (short) triangleStream.readUnsignedShort(-937710807);
                this.textureTriangleC[i] = (short) triangleStream.readUnsignedShort(-937710807);
                if (this.modelVersion < 15) {
                    this.textureOriginA[i] = originSizeStream.readUnsignedShort(-937710807);
                    if (this.modelVersion < 14) {
                        this.textureOriginB[i] = originSizeStream.readUnsignedShort(-937710807);
                    } else {
                        this.textureOriginB[i] = originSizeStream.readTriByte(-117927074);
                    }

                    this.textureOriginC[i] = originSizeStream.readUnsignedShort(-937710807);
                } else {
                    this.textureOriginA[i] = originSizeStream.readTriByte(-769777863);
                    this.textureOriginB[i] = originSizeStream.readTriByte(1204580816);
                    this.textureOriginC[i] = originSizeStream.readTriByte(-1262303951);
                }

                this.textureParamA[i] = paramAStream.readByte(-1101014045);
                this.textureParamB[i] = paramBStream.readByte(1514680999);
                this.textureParamC[i] = paramCStream.readByte(-1283372568);
                this.textureParamD[i] = paramCStream.readByte(-1332842878);
                this.textureParamE[i] = paramCStream.readByte(2059091093);
            }

            if (type == 3) {
                this.textureTriangleA[i] = (short) triangleStream.readUnsignedShort(-937710807);
                this.textureTriangleB[i] = (short) triangleStream.readUnsignedShort(-937710807);
                this.textureTriangleC[i] = (short) triangleStream.readUnsignedShort(-937710807);
                if (this.modelVersion < 15) {
                    this.textureOriginA[i] = originSizeStream.readUnsignedShort(-937710807);
                    if (this.modelVersion < 14) {
                        this.textureOriginB[i] = originSizeStream.readUnsignedShort(-937710807);
                    } else {
                        this.textureOriginB[i] = originSizeStream.readTriByte(-1675225366);
                    }

                    this.textureOriginC[i] = originSizeStream.readUnsignedShort(-937710807);
                } else {
                    this.textureOriginA[i] = originSizeStream.readTriByte(-63842206);
                    this.textureOriginB[i] = originSizeStream.readTriByte(-1652349353);
                    this.textureOriginC[i] = originSizeStream.readTriByte(-1869733023);
                }

                this.textureParamA[i] = paramAStream.readByte(377733640);
                this.textureParamB[i] = paramBStream.readByte(-506499854);
                this.textureParamC[i] = paramCStream.readByte(-613829358);
            }
        }

    }

    /**
     * Decodes the compact layout. An 18-byte trailer gives counts, presence flags and block sizes;
     * offsets are summed from them in file order, and five readers over the same array walk the
     * blocks in step. Vertices are delta-coded per axis, faces carry a colour plus optional info,
     * alpha, priority and label bytes, triangles use the strip encoding of decodeFaceDeltas, and
     * every texture entry is type 0.
     */
    void decodeCompact(byte[] data) {
        boolean hasFaceAlphaFlag = false;
        boolean hasFaceTexture = false;
        RS2Buffer stream = new RS2Buffer(data);
        RS2Buffer xStream = new RS2Buffer(data);
        RS2Buffer yStream = new RS2Buffer(data);
        RS2Buffer zStream = new RS2Buffer(data);
        RS2Buffer labelStream = new RS2Buffer(data);
        // The header reads 2 + 2 + 1 + 5 × 1 + 4 × 2 = 18 bytes, which is why reading starts 18
        // bytes before the end.
        stream.position = (data.length - 18) * 1385214721;
        this.vertexCount = stream.readUnsignedShort(-937710807);
        this.faceCount = stream.readUnsignedShort(-937710807);
        this.textureCount = stream.readUnsignedByte(-700559597);
        int faceTexturesExist = stream.readUnsignedByte(-700559597);
        // 255 here means a per-face alpha block follows; any other value becomes defaultFaceAlpha
        // for every face.
        int faceTypeFlag = stream.readUnsignedByte(-700559597);
        int prioFlag = stream.readUnsignedByte(-700559597);
        int faceLabelsFlag = stream.readUnsignedByte(-700559597);
        int vertexLabelsFlag = stream.readUnsignedByte(-700559597);
        // Going by their use below, vertexFlagsSize and faceTypeSize are the lengths of the x and
        // y delta blocks, and typeSize is the length of the triangle index block.
        int vertexFlagsSize = stream.readUnsignedShort(-937710807);
        int faceTypeSize = stream.readUnsignedShort(-937710807);
        int prioSize = stream.readUnsignedShort(-937710807);
        int typeSize = stream.readUnsignedShort(-937710807);
        // Blocks lie back to back from the start of the data: vertex flags, face types, then each
        // optional block only when its flag is set. Example: 4 vertices, 2 faces and only
        // faceTypeFlag 255 put face types at 4, face alpha at 6 and the triangle indices at 8.
        byte pos = 0;
        int offset = pos + this.vertexCount;
        int faceTypeOffset = offset;
        offset += this.faceCount;
        int faceAlphaOffset = offset;
        if (faceTypeFlag == 255) {
            offset += this.faceCount;
        }

        int faceLabelsOffset = offset;
        if (faceLabelsFlag == 1) {
            offset += this.faceCount;
        }

        int faceInfoOffset = offset;
        if (faceTexturesExist == 1) {
            offset += this.faceCount;
        }

        int vertexLabelsOffset = offset;
        if (vertexLabelsFlag == 1) {
            offset += this.vertexCount;
        }

        int facePriorityOffset = offset;
        if (prioFlag == 1) {
            offset += this.faceCount;
        }

        // Fixed blocks follow: triangle indices, two colour bytes per face, six bytes per texture,
        // x deltas and y deltas. offset then points at the z delta block, which runs up to the
        // header.
        int faceIndicesOffset = offset;
        offset += typeSize;
        int faceColorOffset = offset;
        offset += this.faceCount * 2;
        int textureOffset = offset;
        offset += this.textureCount * 6;
        int xOffset = offset;
        offset += vertexFlagsSize;
        int yOffset = offset;
        offset += faceTypeSize;
        // Arrays are sized exactly to the header counts, and optional ones are created only when
        // their flag marks the block as present.
        this.vertexX = new int[this.vertexCount];
        this.vertexY = new int[this.vertexCount];
        this.vertexZ = new int[this.vertexCount];
        this.faceVertexA = new short[this.faceCount];
        this.faceVertexB = new short[this.faceCount];
        this.faceVertexC = new short[this.faceCount];
        if (this.textureCount > 0) {
            this.textureType = new byte[this.textureCount];
            this.textureTriangleA = new short[this.textureCount];
            this.textureTriangleB = new short[this.textureCount];
            this.textureTriangleC = new short[this.textureCount];
        }

        if (vertexLabelsFlag == 1) {
            this.vertexLabels = new int[this.vertexCount];
        }

        // faceAlphaFlag, faceTexCoord and faceTexture all come from the one face info block, so
        // they are created together.
        if (faceTexturesExist == 1) {
            this.faceAlphaFlag = new byte[this.faceCount];
            this.faceTexCoord = new byte[this.faceCount];
            this.faceTexture = new short[this.faceCount];
        }

        if (faceTypeFlag == 255) {
            this.faceAlpha = new byte[this.faceCount];
        } else {
            this.defaultFaceAlpha = (byte) faceTypeFlag;
        }

        if (prioFlag == 1) {
            this.facePriority = new byte[this.faceCount];
        }

        if (faceLabelsFlag == 1) {
            this.faceLabels = new int[this.faceCount];
        }

        this.faceColor = new short[this.faceCount];
        // Each reader is repositioned from one of the computed offsets for the vertex pass: flags,
        // the three delta blocks and the vertex labels.
        stream.position = pos * 1385214721;
        xStream.position = xOffset * 1385214721;
        yStream.position = yOffset * 1385214721;
        zStream.position = offset * 1385214721;
        labelStream.position = vertexLabelsOffset * 1385214721;
        int lastX = 0;
        int lastY = 0;
        int lastZ = 0;

        int index;
        // Bits 1, 2 and 4 of each flag byte say whether an x, y or z delta is present. A missing
        // delta is 0, so that coordinate repeats the previous vertex's. Example: flags 5 with
        // deltas 10 and -3 after vertex (2, 7, 1) give (12, 7, -2).
        for (index = 0; index < this.vertexCount; index++) {
            int vertexFlags = stream.readUnsignedByte(-700559597);
            int dx = 0;
            if ((vertexFlags & 1) != 0) {
                dx = xStream.readSignedSmart(2052793639);
            }

            int dy = 0;
            if ((vertexFlags & 2) != 0) {
                dy = yStream.readSignedSmart(846744577);
            }

            int dz = 0;
            if ((vertexFlags & 4) != 0) {
                dz = zStream.readSignedSmart(-1055672540);
            }

            this.vertexX[index] = lastX + dx;
            this.vertexY[index] = lastY + dy;
            this.vertexZ[index] = lastZ + dz;
            lastX = this.vertexX[index];
            lastY = this.vertexY[index];
            lastZ = this.vertexZ[index];
            if (vertexLabelsFlag == 1) {
                // Compact vertex labels are read as 0 to 255, with no remapping of 255.
                this.vertexLabels[index] = labelStream.readUnsignedByte(-700559597);
            }
        }

        // Readers move to the face blocks: colours, face info, alpha, priority and labels, each
        // advanced once per face when its block exists.
        stream.position = faceColorOffset * 1385214721;
        xStream.position = faceInfoOffset * 1385214721;
        yStream.position = faceAlphaOffset * 1385214721;
        zStream.position = facePriorityOffset * 1385214721;
        labelStream.position = faceLabelsOffset * 1385214721;

        for (index = 0; index < this.faceCount; index++) {
            this.faceColor[index] = (short) stream.readUnsignedShort(-937710807);
            if (faceTexturesExist == 1) {
                // Bit 0 sets the per-face flag. Bit 1 marks a textured face whose stored colour is
                // really its texture id, and the info byte shifted right by 2 gives faceTexCoord.
                // Example: info 10 has bit 1 set and bit 0 clear, so the coordinate is 2.
                int info = xStream.readUnsignedByte(-700559597);
                if ((info & 1) == 1) {
                    this.faceAlphaFlag[index] = 1;
                    hasFaceAlphaFlag = true;
                } else {
                    this.faceAlphaFlag[index] = 0;
                }

                if ((info & 2) == 2) {
                    this.faceTexCoord[index] = (byte) (info >> 2);
                    this.faceTexture[index] = this.faceColor[index];
                    // Textured faces get the fixed colour 127; a texture id of -1 does not set
                    // hasFaceTexture.
                    this.faceColor[index] = 127;
                    if (this.faceTexture[index] != -1) {
                        hasFaceTexture = true;
                    }
                } else {
                    // Untextured faces get -1 in both arrays, the marker the later coordinate
                    // check skips.
                    this.faceTexCoord[index] = -1;
                    this.faceTexture[index] = -1;
                }
            }

            if (faceTypeFlag == 255) {
                this.faceAlpha[index] = yStream.readByte(634247755);
            }

            if (prioFlag == 1) {
                this.facePriority[index] = zStream.readByte(884592885);
            }

            if (faceLabelsFlag == 1) {
                this.faceLabels[index] = labelStream.readUnsignedByte(-700559597);
            }
        }

        // Starting at -1 means that after the strip decoding and the final increment, vertexLimit
        // is one past the highest index used, or 0 for a model with no faces.
        this.vertexLimit = -1;
        // The strip is decoded inline with the same four types as decodeFaceDeltas: stream
        // supplies the deltas and xStream the face type bytes.
        stream.position = faceIndicesOffset * 1385214721;
        xStream.position = faceTypeOffset * 1385214721;
        short triA = 0;
        short triB = 0;
        short triC = 0;
        short last = 0;

        for (int face = 0; face < this.faceCount; face++) {
            int type = xStream.readUnsignedByte(-700559597);
            if (type == 1) {
                triA = (short) (stream.readSignedSmart(-1860607964) + last);
                triB = (short) (stream.readSignedSmart(1870354033) + triA);
                triC = (short) (stream.readSignedSmart(1821568480) + triB);
                last = triC;
                this.faceVertexA[face] = triA;
                this.faceVertexB[face] = triB;
                this.faceVertexC[face] = triC;
                if (triA > this.vertexLimit) {
                    this.vertexLimit = triA;
                }

                if (triB > this.vertexLimit) {
                    this.vertexLimit = triB;
                }

                if (triC > this.vertexLimit) {
                    this.vertexLimit = triC;
                }
            }

            if (type == 2) {
                triB = triC;
                triC = (short) (stream.readSignedSmart(-92363112) + last);
                last = triC;
                this.faceVertexA[face] = triA;
                this.faceVertexB[face] = triB;
                this.faceVertexC[face] = triC;
                if (triC > this.vertexLimit) {
                    this.vertexLimit = triC;
                }
            }

            if (type == 3) {
                triA = triC;
                triC = (short) (stream.readSignedSmart(2112184432) + last);
                last = triC;
                this.faceVertexA[face] = triA;
                this.faceVertexB[face] = triB;
                this.faceVertexC[face] = triC;
                if (triC > this.vertexLimit) {
                    this.vertexLimit = triC;
                }
            }

            if (type == 4) {
                short temp = triA;
                triA = triB;
                triB = temp;
                triC = (short) (stream.readSignedSmart(-1699215138) + last);
                last = triC;
                this.faceVertexA[face] = triA;
                this.faceVertexB[face] = temp;
                this.faceVertexC[face] = triC;
                if (triC > this.vertexLimit) {
                    this.vertexLimit = triC;
                }
            }
        }

        ++this.vertexLimit;
        // Compact texture entries are three unsigned shorts each, matching the six bytes per entry
        // reserved when the offsets were summed.
        stream.position = textureOffset * 1385214721;

        for (int texture = 0; texture < this.textureCount; texture++) {
            this.textureType[texture] = 0;
            this.textureTriangleA[texture] = (short) stream.readUnsignedShort(-937710807);
            this.textureTriangleB[texture] = (short) stream.readUnsignedShort(-937710807);
            this.textureTriangleC[texture] = (short) stream.readUnsignedShort(-937710807);
        }

        // Texture coordinates that only repeat the face's own vertices are dropped.
        if (this.faceTexCoord != null) {
            boolean usesTexCoords = false;

            for (int face = 0; face < this.faceCount; face++) {
                // The 0xff mask turns the -1 marker into 255 so untextured faces are skipped;
                // other values index texture entries, which must exist for every stored
                // coordinate.
                int coord = this.faceTexCoord[face] & 0xff;
                if (coord != 255) {
                    if ((this.textureTriangleA[coord] & 0xffff) == this.faceVertexA[face] && (this.textureTriangleB[coord] & 0xffff) == this.faceVertexB[face] && (this.textureTriangleC[coord] & 0xffff) == this.faceVertexC[face]) {
                        this.faceTexCoord[face] = -1;
                    } else {
                        usesTexCoords = true;
                    }
                }
            }

            // With no face left pointing at a distinct entry, faceTexCoord becomes null rather
            // than an array of -1s.
            if (!usesTexCoords) {
                this.faceTexCoord = null;
            }
        }

        // Arrays that turned out unused become null, so later code such as the merging constructor
        // treats them as absent.
        if (!hasFaceTexture) {
            this.faceTexture = null;
        }

        if (!hasFaceAlphaFlag) {
            this.faceAlphaFlag = null;
        }

    }

    /**
     * Same compact-layout decoding as decodeCompact, step for step: trailer header, offsets summed
     * in file order, vertices, faces, strip indices, textures, then release of unused arrays.
     */
    void decodeCompactB(byte[] data) {
        boolean hasFaceAlphaFlag = false;
        boolean hasFaceTexture = false;
        RS2Buffer stream = new RS2Buffer(data);
        RS2Buffer xStream = new RS2Buffer(data);
        RS2Buffer yStream = new RS2Buffer(data);
        RS2Buffer zStream = new RS2Buffer(data);
        RS2Buffer labelStream = new RS2Buffer(data);
        // Header fields are read in the same order as in decodeCompact, and the counts replace
        // whatever this instance held before.
        stream.position = (data.length - 18) * 1385214721;
        this.vertexCount = stream.readUnsignedShort(-937710807);
        this.faceCount = stream.readUnsignedShort(-937710807);
        this.textureCount = stream.readUnsignedByte(-700559597);
        int faceTexturesExist = stream.readUnsignedByte(-700559597);
        int faceTypeFlag = stream.readUnsignedByte(-700559597);
        int prioFlag = stream.readUnsignedByte(-700559597);
        int faceLabelsFlag = stream.readUnsignedByte(-700559597);
        int vertexLabelsFlag = stream.readUnsignedByte(-700559597);
        int vertexFlagsSize = stream.readUnsignedShort(-937710807);
        int faceTypeSize = stream.readUnsignedShort(-937710807);
        int prioSize = stream.readUnsignedShort(-937710807);
        int typeSize = stream.readUnsignedShort(-937710807);
        // Offsets are summed from 0: one byte per vertex for flags, then face type bytes, then
        // each optional block whose flag is set.
        byte pos = 0;
        int offset = pos + this.vertexCount;
        int faceTypeOffset = offset;
        offset += this.faceCount;
        int faceAlphaOffset = offset;
        if (faceTypeFlag == 255) {
            offset += this.faceCount;
        }

        int faceLabelsOffset = offset;
        if (faceLabelsFlag == 1) {
            offset += this.faceCount;
        }

        int faceInfoOffset = offset;
        if (faceTexturesExist == 1) {
            offset += this.faceCount;
        }

        int vertexLabelsOffset = offset;
        if (vertexLabelsFlag == 1) {
            offset += this.vertexCount;
        }

        int facePriorityOffset = offset;
        if (prioFlag == 1) {
            offset += this.faceCount;
        }

        // From the triangle index block on, every block is present: indices, colours, texture
        // triangles, x deltas and y deltas, with the z deltas ending at the header.
        int faceIndicesOffset = offset;
        offset += typeSize;
        int faceColorOffset = offset;
        offset += this.faceCount * 2;
        int textureOffset = offset;
        offset += this.textureCount * 6;
        int xOffset = offset;
        offset += vertexFlagsSize;
        int yOffset = offset;
        offset += faceTypeSize;
        this.vertexX = new int[this.vertexCount];
        this.vertexY = new int[this.vertexCount];
        this.vertexZ = new int[this.vertexCount];
        this.faceVertexA = new short[this.faceCount];
        this.faceVertexB = new short[this.faceCount];
        this.faceVertexC = new short[this.faceCount];
        if (this.textureCount > 0) {
            this.textureType = new byte[this.textureCount];
            this.textureTriangleA = new short[this.textureCount];
            this.textureTriangleB = new short[this.textureCount];
            this.textureTriangleC = new short[this.textureCount];
        }

        if (vertexLabelsFlag == 1) {
            this.vertexLabels = new int[this.vertexCount];
        }

        if (faceTexturesExist == 1) {
            this.faceAlphaFlag = new byte[this.faceCount];
            this.faceTexCoord = new byte[this.faceCount];
            this.faceTexture = new short[this.faceCount];
        }

        if (faceTypeFlag == 255) {
            this.faceAlpha = new byte[this.faceCount];
        } else {
            this.defaultFaceAlpha = (byte) faceTypeFlag;
        }

        if (prioFlag == 1) {
            this.facePriority = new byte[this.faceCount];
        }

        if (faceLabelsFlag == 1) {
            this.faceLabels = new int[this.faceCount];
        }

        this.faceColor = new short[this.faceCount];
        // Vertex flags are read from the very start of the data, one byte per vertex.
        stream.position = pos * 1385214721;
        xStream.position = xOffset * 1385214721;
        yStream.position = yOffset * 1385214721;
        zStream.position = offset * 1385214721;
        labelStream.position = vertexLabelsOffset * 1385214721;
        int lastX = 0;
        int lastY = 0;
        int lastZ = 0;

        int index;
        // Coordinates are running sums: each vertex adds its deltas to the previous vertex,
        // starting from (0, 0, 0).
        for (index = 0; index < this.vertexCount; index++) {
            int vertexFlags = stream.readUnsignedByte(-700559597);
            int dx = 0;
            if ((vertexFlags & 1) != 0) {
                dx = xStream.readSignedSmart(1074285233);
            }

            int dy = 0;
            if ((vertexFlags & 2) != 0) {
                dy = yStream.readSignedSmart(-181605601);
            }

            int dz = 0;
            if ((vertexFlags & 4) != 0) {
                dz = zStream.readSignedSmart(1573742495);
            }

            this.vertexX[index] = lastX + dx;
            this.vertexY[index] = lastY + dy;
            this.vertexZ[index] = lastZ + dz;
            lastX = this.vertexX[index];
            lastY = this.vertexY[index];
            lastZ = this.vertexZ[index];
            if (vertexLabelsFlag == 1) {
                this.vertexLabels[index] = labelStream.readUnsignedByte(-700559597);
            }
        }

        stream.position = faceColorOffset * 1385214721;
        xStream.position = faceInfoOffset * 1385214721;
        yStream.position = faceAlphaOffset * 1385214721;
        zStream.position = facePriorityOffset * 1385214721;
        labelStream.position = faceLabelsOffset * 1385214721;

        // A colour is read for every face; the other face readers advance only when their blocks
        // exist.
        for (index = 0; index < this.faceCount; index++) {
            this.faceColor[index] = (short) stream.readUnsignedShort(-937710807);
            if (faceTexturesExist == 1) {
                int info = xStream.readUnsignedByte(-700559597);
                if ((info & 1) == 1) {
                    this.faceAlphaFlag[index] = 1;
                    hasFaceAlphaFlag = true;
                } else {
                    this.faceAlphaFlag[index] = 0;
                }

                // A textured face moves its colour value into faceTexture and takes the upper six
                // bits of the info byte as its coordinate index.
                if ((info & 2) == 2) {
                    this.faceTexCoord[index] = (byte) (info >> 2);
                    this.faceTexture[index] = this.faceColor[index];
                    this.faceColor[index] = 127;
                    if (this.faceTexture[index] != -1) {
                        hasFaceTexture = true;
                    }
                } else {
                    this.faceTexCoord[index] = -1;
                    this.faceTexture[index] = -1;
                }
            }

            if (faceTypeFlag == 255) {
                this.faceAlpha[index] = yStream.readByte(1134807487);
            }

            if (prioFlag == 1) {
                this.facePriority[index] = zStream.readByte(1343285852);
            }

            if (faceLabelsFlag == 1) {
                this.faceLabels[index] = labelStream.readUnsignedByte(-700559597);
            }
        }

        // vertexLimit restarts at -1 so that it reflects only the triangles decoded below.
        this.vertexLimit = -1;
        stream.position = faceIndicesOffset * 1385214721;
        xStream.position = faceTypeOffset * 1385214721;
        short triA = 0;
        short triB = 0;
        short triC = 0;
        short last = 0;

        // As in decodeFaceDeltas, type 1 reads three deltas, while types 2 to 4 read one and reuse
        // two earlier corners.
        for (int face = 0; face < this.faceCount; face++) {
            int type = xStream.readUnsignedByte(-700559597);
            if (type == 1) {
                triA = (short) (stream.readSignedSmart(-1910676024) + last);
                triB = (short) (stream.readSignedSmart(-2008265482) + triA);
                triC = (short) (stream.readSignedSmart(1869349292) + triB);
                last = triC;
                this.faceVertexA[face] = triA;
                this.faceVertexB[face] = triB;
                this.faceVertexC[face] = triC;
                if (triA > this.vertexLimit) {
                    this.vertexLimit = triA;
                }

                if (triB > this.vertexLimit) {
                    this.vertexLimit = triB;
                }

                if (triC > this.vertexLimit) {
                    this.vertexLimit = triC;
                }
            }

            if (type == 2) {
                triB = triC;
                triC = (short) (stream.readSignedSmart(353699892) + last);
                last = triC;
                this.faceVertexA[face] = triA;
                this.faceVertexB[face] = triB;
                this.faceVertexC[face] = triC;
                if (triC > this.vertexLimit) {
                    this.vertexLimit = triC;
                }
            }

            if (type == 3) {
                triA = triC;
                triC = (short) (stream.readSignedSmart(-196915007) + last);
                last = triC;
                this.faceVertexA[face] = triA;
                this.faceVertexB[face] = triB;
                this.faceVertexC[face] = triC;
                if (triC > this.vertexLimit) {
                    this.vertexLimit = triC;
                }
            }

            if (type == 4) {
                short temp = triA;
                triA = triB;
                triB = temp;
                triC = (short) (stream.readSignedSmart(1250888730) + last);
                last = triC;
                this.faceVertexA[face] = triA;
                this.faceVertexB[face] = temp;
                this.faceVertexC[face] = triC;
                if (triC > this.vertexLimit) {
                    this.vertexLimit = triC;
                }
            }
        }

        ++this.vertexLimit;
        stream.position = textureOffset * 1385214721;

        // Each texture entry gets type 0 before its three corner indices are read.
        for (int texture = 0; texture < this.textureCount; texture++) {
            this.textureType[texture] = 0;
            this.textureTriangleA[texture] = (short) stream.readUnsignedShort(-937710807);
            this.textureTriangleB[texture] = (short) stream.readUnsignedShort(-937710807);
            this.textureTriangleC[texture] = (short) stream.readUnsignedShort(-937710807);
        }

        // Coordinates pointing at an entry identical to the face's corners are cleared; any other
        // coordinate keeps the array.
        if (this.faceTexCoord != null) {
            boolean usesTexCoords = false;

            for (int face = 0; face < this.faceCount; face++) {
                int coord = this.faceTexCoord[face] & 0xff;
                if (coord != 255) {
                    if ((this.textureTriangleA[coord] & 0xffff) == this.faceVertexA[face] && (this.textureTriangleB[coord] & 0xffff) == this.faceVertexB[face] && (this.textureTriangleC[coord] & 0xffff) == this.faceVertexC[face]) {
                        this.faceTexCoord[face] = -1;
                    } else {
                        usesTexCoords = true;
                    }
                }
            }

            if (!usesTexCoords) {
                this.faceTexCoord = null;
            }
        }

        // faceTexture is dropped when every face was untextured or carried id -1.
        if (!hasFaceTexture) {
            this.faceTexture = null;
        }

        if (!hasFaceAlphaFlag) {
            this.faceAlphaFlag = null;
        }

    }

    /**
     * Another form of the compact decoder, with the same block order and the same results for the
     * same data.
     */
    void decodeCompactC(byte[] data) {
        boolean hasFaceAlphaFlag = false;
        boolean hasFaceTexture = false;
        RS2Buffer stream = new RS2Buffer(data);
        RS2Buffer xStream = new RS2Buffer(data);
        RS2Buffer yStream = new RS2Buffer(data);
        RS2Buffer zStream = new RS2Buffer(data);
        RS2Buffer labelStream = new RS2Buffer(data);
        stream.position = (data.length - 18) * 1385214721;
        this.vertexCount = stream.readUnsignedShort(-937710807);
        this.faceCount = stream.readUnsignedShort(-937710807);
        this.textureCount = stream.readUnsignedByte(-700559597);
        int faceTexturesExist = stream.readUnsignedByte(-700559597);
        int faceTypeFlag = stream.readUnsignedByte(-700559597);
        int prioFlag = stream.readUnsignedByte(-700559597);
        int faceLabelsFlag = stream.readUnsignedByte(-700559597);
        int vertexLabelsFlag = stream.readUnsignedByte(-700559597);
        int vertexFlagsSize = stream.readUnsignedShort(-937710807);
        int faceTypeSize = stream.readUnsignedShort(-937710807);
        int prioSize = stream.readUnsignedShort(-937710807);
        int typeSize = stream.readUnsignedShort(-937710807);
        // Optional blocks add faceCount or vertexCount bytes to the running offset only when their
        // flag is set.
        byte pos = 0;
        int offset = pos + this.vertexCount;
        int faceTypeOffset = offset;
        offset += this.faceCount;
        int faceAlphaOffset = offset;
        if (faceTypeFlag == 255) {
            offset += this.faceCount;
        }

        int faceLabelsOffset = offset;
        if (faceLabelsFlag == 1) {
            offset += this.faceCount;
        }

        int faceInfoOffset = offset;
        if (faceTexturesExist == 1) {
            offset += this.faceCount;
        }

        int vertexLabelsOffset = offset;
        if (vertexLabelsFlag == 1) {
            offset += this.vertexCount;
        }

        int facePriorityOffset = offset;
        if (prioFlag == 1) {
            offset += this.faceCount;
        }

        // typeSize bytes of triangle indices come next, then two colour bytes per face and six
        // bytes per texture entry.
        int faceIndicesOffset = offset;
        offset += typeSize;
        int faceColorOffset = offset;
        offset += this.faceCount * 2;
        int textureOffset = offset;
        offset += this.textureCount * 6;
        int xOffset = offset;
        offset += vertexFlagsSize;
        int yOffset = offset;
        offset += faceTypeSize;
        this.vertexX = new int[this.vertexCount];
        this.vertexY = new int[this.vertexCount];
        this.vertexZ = new int[this.vertexCount];
        this.faceVertexA = new short[this.faceCount];
        this.faceVertexB = new short[this.faceCount];
        this.faceVertexC = new short[this.faceCount];
        if (this.textureCount > 0) {
            this.textureType = new byte[this.textureCount];
            this.textureTriangleA = new short[this.textureCount];
            this.textureTriangleB = new short[this.textureCount];
            this.textureTriangleC = new short[this.textureCount];
        }

        if (vertexLabelsFlag == 1) {
            this.vertexLabels = new int[this.vertexCount];
        }

        if (faceTexturesExist == 1) {
            this.faceAlphaFlag = new byte[this.faceCount];
            this.faceTexCoord = new byte[this.faceCount];
            this.faceTexture = new short[this.faceCount];
        }

        // faceTypeFlag 255 means per-face alpha; any other value becomes the shared default.
        if (faceTypeFlag == 255) {
            this.faceAlpha = new byte[this.faceCount];
        } else {
            this.defaultFaceAlpha = (byte) faceTypeFlag;
        }

        if (prioFlag == 1) {
            this.facePriority = new byte[this.faceCount];
        }

        if (faceLabelsFlag == 1) {
            this.faceLabels = new int[this.faceCount];
        }

        this.faceColor = new short[this.faceCount];
        // Vertex readers start at the flags, at xOffset, at yOffset and at the remaining offset
        // for z, with labels at vertexLabelsOffset.
        stream.position = pos * 1385214721;
        xStream.position = xOffset * 1385214721;
        yStream.position = yOffset * 1385214721;
        zStream.position = offset * 1385214721;
        labelStream.position = vertexLabelsOffset * 1385214721;
        int lastX = 0;
        int lastY = 0;
        int lastZ = 0;

        int index;
        // A flag byte of 0 repeats the previous vertex exactly, since all three deltas default to
        // 0.
        for (index = 0; index < this.vertexCount; index++) {
            int vertexFlags = stream.readUnsignedByte(-700559597);
            int dx = 0;
            if ((vertexFlags & 1) != 0) {
                dx = xStream.readSignedSmart(-2063938302);
            }

            int dy = 0;
            if ((vertexFlags & 2) != 0) {
                dy = yStream.readSignedSmart(494741361);
            }

            int dz = 0;
            if ((vertexFlags & 4) != 0) {
                dz = zStream.readSignedSmart(1205547965);
            }

            this.vertexX[index] = lastX + dx;
            this.vertexY[index] = lastY + dy;
            this.vertexZ[index] = lastZ + dz;
            lastX = this.vertexX[index];
            lastY = this.vertexY[index];
            lastZ = this.vertexZ[index];
            if (vertexLabelsFlag == 1) {
                this.vertexLabels[index] = labelStream.readUnsignedByte(-700559597);
            }
        }

        stream.position = faceColorOffset * 1385214721;
        xStream.position = faceInfoOffset * 1385214721;
        yStream.position = faceAlphaOffset * 1385214721;
        zStream.position = facePriorityOffset * 1385214721;
        labelStream.position = faceLabelsOffset * 1385214721;

        // The colour is read first because a textured face then moves that value into faceTexture.
        for (index = 0; index < this.faceCount; index++) {
            this.faceColor[index] = (short) stream.readUnsignedShort(-937710807);
            if (faceTexturesExist == 1) {
                int info = xStream.readUnsignedByte(-700559597);
                if ((info & 1) == 1) {
                    this.faceAlphaFlag[index] = 1;
                    hasFaceAlphaFlag = true;
                } else {
                    this.faceAlphaFlag[index] = 0;
                }

                // Only bit 1 decides whether the face is textured; bit 0 sets the flag
                // independently of it.
                if ((info & 2) == 2) {
                    this.faceTexCoord[index] = (byte) (info >> 2);
                    this.faceTexture[index] = this.faceColor[index];
                    this.faceColor[index] = 127;
                    if (this.faceTexture[index] != -1) {
                        hasFaceTexture = true;
                    }
                } else {
                    this.faceTexCoord[index] = -1;
                    this.faceTexture[index] = -1;
                }
            }

            if (faceTypeFlag == 255) {
                this.faceAlpha[index] = yStream.readByte(1614822926);
            }

            if (prioFlag == 1) {
                this.facePriority[index] = zStream.readByte(1784132906);
            }

            if (faceLabelsFlag == 1) {
                this.faceLabels[index] = labelStream.readUnsignedByte(-700559597);
            }
        }

        // The -1 start lets a model whose faces all use vertex 0 end with vertexLimit 1.
        this.vertexLimit = -1;
        stream.position = faceIndicesOffset * 1385214721;
        xStream.position = faceTypeOffset * 1385214721;
        short triA = 0;
        short triB = 0;
        short triC = 0;
        short last = 0;

        for (int face = 0; face < this.faceCount; face++) {
            int type = xStream.readUnsignedByte(-700559597);
            if (type == 1) {
                triA = (short) (stream.readSignedSmart(-619177760) + last);
                triB = (short) (stream.readSignedSmart(-1647622681) + triA);
                triC = (short) (stream.readSignedSmart(1768722366) + triB);
                last = triC;
                this.faceVertexA[face] = triA;
                this.faceVertexB[face] = triB;
                this.faceVertexC[face] = triC;
                if (triA > this.vertexLimit) {
                    this.vertexLimit = triA;
                }

                if (triB > this.vertexLimit) {
                    this.vertexLimit = triB;
                }

                if (triC > this.vertexLimit) {
                    this.vertexLimit = triC;
                }
            }

            if (type == 2) {
                triB = triC;
                triC = (short) (stream.readSignedSmart(-1025098391) + last);
                last = triC;
                this.faceVertexA[face] = triA;
                this.faceVertexB[face] = triB;
                this.faceVertexC[face] = triC;
                if (triC > this.vertexLimit) {
                    this.vertexLimit = triC;
                }
            }

            if (type == 3) {
                triA = triC;
                triC = (short) (stream.readSignedSmart(1134979547) + last);
                last = triC;
                this.faceVertexA[face] = triA;
                this.faceVertexB[face] = triB;
                this.faceVertexC[face] = triC;
                if (triC > this.vertexLimit) {
                    this.vertexLimit = triC;
                }
            }

            if (type == 4) {
                short temp = triA;
                triA = triB;
                triB = temp;
                triC = (short) (stream.readSignedSmart(-1480439950) + last);
                last = triC;
                this.faceVertexA[face] = triA;
                this.faceVertexB[face] = temp;
                this.faceVertexC[face] = triC;
                if (triC > this.vertexLimit) {
                    this.vertexLimit = triC;
                }
            }
        }

        ++this.vertexLimit;
        stream.position = textureOffset * 1385214721;

        // Texture triangles are plain unsigned shorts from the texture block, six bytes per entry.
        for (int texture = 0; texture < this.textureCount; texture++) {
            this.textureType[texture] = 0;
            this.textureTriangleA[texture] = (short) stream.readUnsignedShort(-937710807);
            this.textureTriangleB[texture] = (short) stream.readUnsignedShort(-937710807);
            this.textureTriangleC[texture] = (short) stream.readUnsignedShort(-937710807);
        }

        // The coordinate check runs after the strip decoding because it compares against the
        // decoded face corners.
        if (this.faceTexCoord != null) {
            boolean usesTexCoords = false;

            for (int face = 0; face < this.faceCount; face++) {
                int coord = this.faceTexCoord[face] & 0xff;
                if (coord != 255) {
                    if ((this.textureTriangleA[coord] & 0xffff) == this.faceVertexA[face] && (this.textureTriangleB[coord] & 0xffff) == this.faceVertexB[face] && (this.textureTriangleC[coord] & 0xffff) == this.faceVertexC[face]) {
                        this.faceTexCoord[face] = -1;
                    } else {
                        usesTexCoords = true;
                    }
                }
            }

            if (!usesTexCoords) {
                this.faceTexCoord = null;
            }
        }

        // hasFaceTexture and hasFaceAlphaFlag were set during the face pass; arrays with no set
        // entry are released.
        if (!hasFaceTexture) {
            this.faceTexture = null;
        }

        if (!hasFaceAlphaFlag) {
            this.faceAlphaFlag = null;
        }

    }

    /**
     * Same compact decoding again; the data must end with the 18-byte header this method reads.
     */
    void decodeCompactD(byte[] data) {
        boolean hasFaceAlphaFlag = false;
        boolean hasFaceTexture = false;
        RS2Buffer stream = new RS2Buffer(data);
        RS2Buffer xStream = new RS2Buffer(data);
        RS2Buffer yStream = new RS2Buffer(data);
        RS2Buffer zStream = new RS2Buffer(data);
        RS2Buffer labelStream = new RS2Buffer(data);
        stream.position = (data.length - 18) * 1385214721;
        this.vertexCount = stream.readUnsignedShort(-937710807);
        this.faceCount = stream.readUnsignedShort(-937710807);
        this.textureCount = stream.readUnsignedByte(-700559597);
        int faceTexturesExist = stream.readUnsignedByte(-700559597);
        int faceTypeFlag = stream.readUnsignedByte(-700559597);
        int prioFlag = stream.readUnsignedByte(-700559597);
        int faceLabelsFlag = stream.readUnsignedByte(-700559597);
        int vertexLabelsFlag = stream.readUnsignedByte(-700559597);
        int vertexFlagsSize = stream.readUnsignedShort(-937710807);
        int faceTypeSize = stream.readUnsignedShort(-937710807);
        int prioSize = stream.readUnsignedShort(-937710807);
        int typeSize = stream.readUnsignedShort(-937710807);
        // pos is 0, so the first block starts at the beginning of the data and offsets grow from
        // there.
        byte pos = 0;
        int offset = pos + this.vertexCount;
        int faceTypeOffset = offset;
        offset += this.faceCount;
        int faceAlphaOffset = offset;
        if (faceTypeFlag == 255) {
            offset += this.faceCount;
        }

        int faceLabelsOffset = offset;
        if (faceLabelsFlag == 1) {
            offset += this.faceCount;
        }

        int faceInfoOffset = offset;
        if (faceTexturesExist == 1) {
            offset += this.faceCount;
        }

        int vertexLabelsOffset = offset;
        if (vertexLabelsFlag == 1) {
            offset += this.vertexCount;
        }

        int facePriorityOffset = offset;
        if (prioFlag == 1) {
            offset += this.faceCount;
        }

        // faceIndicesOffset marks where the strip deltas start; the type bytes that drive them sit
        // right after the vertex flags.
        int faceIndicesOffset = offset;
        offset += typeSize;
        int faceColorOffset = offset;
        offset += this.faceCount * 2;
        int textureOffset = offset;
        offset += this.textureCount * 6;
        int xOffset = offset;
        offset += vertexFlagsSize;
        int yOffset = offset;
        offset += faceTypeSize;
        this.vertexX = new int[this.vertexCount];
        this.vertexY = new int[this.vertexCount];
        this.vertexZ = new int[this.vertexCount];
        this.faceVertexA = new short[this.faceCount];
        this.faceVertexB = new short[this.faceCount];
        this.faceVertexC = new short[this.faceCount];
        if (this.textureCount > 0) {
            this.textureType = new byte[this.textureCount];
            this.textureTriangleA = new short[this.textureCount];
            this.textureTriangleB = new short[this.textureCount];
            this.textureTriangleC = new short[this.textureCount];
        }

        if (vertexLabelsFlag == 1) {
            this.vertexLabels = new int[this.vertexCount];
        }

        // The face info block feeds three arrays, which is why all three depend on the same flag.
        if (faceTexturesExist == 1) {
            this.faceAlphaFlag = new byte[this.faceCount];
            this.faceTexCoord = new byte[this.faceCount];
            this.faceTexture = new short[this.faceCount];
        }

        if (faceTypeFlag == 255) {
            this.faceAlpha = new byte[this.faceCount];
        } else {
            this.defaultFaceAlpha = (byte) faceTypeFlag;
        }

        if (prioFlag == 1) {
            this.facePriority = new byte[this.faceCount];
        }

        if (faceLabelsFlag == 1) {
            this.faceLabels = new int[this.faceCount];
        }

        this.faceColor = new short[this.faceCount];
        // The vertex pass begins; labelStream advances only when vertex labels exist.
        stream.position = pos * 1385214721;
        xStream.position = xOffset * 1385214721;
        yStream.position = yOffset * 1385214721;
        zStream.position = offset * 1385214721;
        labelStream.position = vertexLabelsOffset * 1385214721;
        int lastX = 0;
        int lastY = 0;
        int lastZ = 0;

        int index;
        // Each axis has its own delta block, so the x, y and z readers advance independently.
        for (index = 0; index < this.vertexCount; index++) {
            int vertexFlags = stream.readUnsignedByte(-700559597);
            int dx = 0;
            if ((vertexFlags & 1) != 0) {
                dx = xStream.readSignedSmart(68811983);
            }

            int dy = 0;
            if ((vertexFlags & 2) != 0) {
                dy = yStream.readSignedSmart(-1768240886);
            }

            int dz = 0;
            if ((vertexFlags & 4) != 0) {
                dz = zStream.readSignedSmart(1682247322);
            }

            this.vertexX[index] = lastX + dx;
            this.vertexY[index] = lastY + dy;
            this.vertexZ[index] = lastZ + dz;
            lastX = this.vertexX[index];
            lastY = this.vertexY[index];
            lastZ = this.vertexZ[index];
            if (vertexLabelsFlag == 1) {
                this.vertexLabels[index] = labelStream.readUnsignedByte(-700559597);
            }
        }

        stream.position = faceColorOffset * 1385214721;
        xStream.position = faceInfoOffset * 1385214721;
        yStream.position = faceAlphaOffset * 1385214721;
        zStream.position = facePriorityOffset * 1385214721;
        labelStream.position = faceLabelsOffset * 1385214721;

        // The face readers advance together, face by face, each through its own block only when
        // that block exists.
        for (index = 0; index < this.faceCount; index++) {
            this.faceColor[index] = (short) stream.readUnsignedShort(-937710807);
            if (faceTexturesExist == 1) {
                int info = xStream.readUnsignedByte(-700559597);
                if ((info & 1) == 1) {
                    this.faceAlphaFlag[index] = 1;
                    hasFaceAlphaFlag = true;
                } else {
                    this.faceAlphaFlag[index] = 0;
                }

                // Bit 1 set means textured; the texture id comes from the colour read just before.
                if ((info & 2) == 2) {
                    this.faceTexCoord[index] = (byte) (info >> 2);
                    this.faceTexture[index] = this.faceColor[index];
                    this.faceColor[index] = 127;
                    if (this.faceTexture[index] != -1) {
                        hasFaceTexture = true;
                    }
                } else {
                    this.faceTexCoord[index] = -1;
                    this.faceTexture[index] = -1;
                }
            }

            if (faceTypeFlag == 255) {
                this.faceAlpha[index] = yStream.readByte(-269678067);
            }

            if (prioFlag == 1) {
                this.facePriority[index] = zStream.readByte(-321133478);
            }

            if (faceLabelsFlag == 1) {
                this.faceLabels[index] = labelStream.readUnsignedByte(-700559597);
            }
        }

        // vertexLimit is rebuilt from the face corners rather than taken from vertexCount.
        this.vertexLimit = -1;
        stream.position = faceIndicesOffset * 1385214721;
        xStream.position = faceTypeOffset * 1385214721;
        short triA = 0;
        short triB = 0;
        short triC = 0;
        short last = 0;

        for (int face = 0; face < this.faceCount; face++) {
            int type = xStream.readUnsignedByte(-700559597);
            if (type == 1) {
                triA = (short) (stream.readSignedSmart(-663391697) + last);
                triB = (short) (stream.readSignedSmart(-558429713) + triA);
                triC = (short) (stream.readSignedSmart(-1858198462) + triB);
                last = triC;
                this.faceVertexA[face] = triA;
                this.faceVertexB[face] = triB;
                this.faceVertexC[face] = triC;
                if (triA > this.vertexLimit) {
                    this.vertexLimit = triA;
                }

                if (triB > this.vertexLimit) {
                    this.vertexLimit = triB;
                }

                if (triC > this.vertexLimit) {
                    this.vertexLimit = triC;
                }
            }

            if (type == 2) {
                triB = triC;
                triC = (short) (stream.readSignedSmart(-340275527) + last);
                last = triC;
                this.faceVertexA[face] = triA;
                this.faceVertexB[face] = triB;
                this.faceVertexC[face] = triC;
                if (triC > this.vertexLimit) {
                    this.vertexLimit = triC;
                }
            }

            if (type == 3) {
                triA = triC;
                triC = (short) (stream.readSignedSmart(-1411584742) + last);
                last = triC;
                this.faceVertexA[face] = triA;
                this.faceVertexB[face] = triB;
                this.faceVertexC[face] = triC;
                if (triC > this.vertexLimit) {
                    this.vertexLimit = triC;
                }
            }

            if (type == 4) {
                short temp = triA;
                triA = triB;
                triB = temp;
                triC = (short) (stream.readSignedSmart(1046314449) + last);
                last = triC;
                this.faceVertexA[face] = triA;
                this.faceVertexB[face] = temp;
                this.faceVertexC[face] = triC;
                if (triC > this.vertexLimit) {
                    this.vertexLimit = triC;
                }
            }
        }

        ++this.vertexLimit;
        stream.position = textureOffset * 1385214721;

        // textureType is set to 0 because the compact layout has no type bytes.
        for (int texture = 0; texture < this.textureCount; texture++) {
            this.textureType[texture] = 0;
            this.textureTriangleA[texture] = (short) stream.readUnsignedShort(-937710807);
            this.textureTriangleB[texture] = (short) stream.readUnsignedShort(-937710807);
            this.textureTriangleC[texture] = (short) stream.readUnsignedShort(-937710807);
        }

        // Only faces that kept a coordinate index distinct from their own corners keep the array
        // alive.
        if (this.faceTexCoord != null) {
            boolean usesTexCoords = false;

            for (int face = 0; face < this.faceCount; face++) {
                int coord = this.faceTexCoord[face] & 0xff;
                if (coord != 255) {
                    if ((this.textureTriangleA[coord] & 0xffff) == this.faceVertexA[face] && (this.textureTriangleB[coord] & 0xffff) == this.faceVertexB[face] && (this.textureTriangleC[coord] & 0xffff) == this.faceVertexC[face]) {
                        this.faceTexCoord[face] = -1;
                    } else {
                        usesTexCoords = true;
                    }
                }
            }

            if (!usesTexCoords) {
                this.faceTexCoord = null;
            }
        }

        // Untextured models end with faceTexture null, which replaceFaceTexture and the merging
        // constructor both check.
        if (!hasFaceTexture) {
            this.faceTexture = null;
        }

        if (!hasFaceAlphaFlag) {
            this.faceAlphaFlag = null;
        }

    }

    /**
     * Fifth form of the compact decoder: header from the last 18 bytes, then vertices, faces,
     * strip indices and type 0 texture entries.
     */
    void decodeCompactE(byte[] data) {
        boolean hasFaceAlphaFlag = false;
        boolean hasFaceTexture = false;
        RS2Buffer stream = new RS2Buffer(data);
        RS2Buffer xStream = new RS2Buffer(data);
        RS2Buffer yStream = new RS2Buffer(data);
        RS2Buffer zStream = new RS2Buffer(data);
        RS2Buffer labelStream = new RS2Buffer(data);
        stream.position = (data.length - 18) * 1385214721;
        this.vertexCount = stream.readUnsignedShort(-937710807);
        this.faceCount = stream.readUnsignedShort(-937710807);
        this.textureCount = stream.readUnsignedByte(-700559597);
        int faceTexturesExist = stream.readUnsignedByte(-700559597);
        int faceTypeFlag = stream.readUnsignedByte(-700559597);
        int prioFlag = stream.readUnsignedByte(-700559597);
        int faceLabelsFlag = stream.readUnsignedByte(-700559597);
        int vertexLabelsFlag = stream.readUnsignedByte(-700559597);
        int vertexFlagsSize = stream.readUnsignedShort(-937710807);
        int faceTypeSize = stream.readUnsignedShort(-937710807);
        int prioSize = stream.readUnsignedShort(-937710807);
        int typeSize = stream.readUnsignedShort(-937710807);
        // Offsets start at 0 and follow the compact block order: vertex flags, face types,
        // optional face and vertex blocks, then the fixed blocks.
        byte pos = 0;
        int offset = pos + this.vertexCount;
        int faceTypeOffset = offset;
        offset += this.faceCount;
        int faceAlphaOffset = offset;
        if (faceTypeFlag == 255) {
            offset += this.faceCount;
        }

        int faceLabelsOffset = offset;
        if (faceLabelsFlag == 1) {
            offset += this.faceCount;
        }

        int faceInfoOffset = offset;
        if (faceTexturesExist == 1) {
            offset += this.faceCount;
        }

        int vertexLabelsOffset = offset;
        if (vertexLabelsFlag == 1) {
            offset += this.vertexCount;
        }

        int facePriorityOffset = offset;
        if (prioFlag == 1) {
            offset += this.faceCount;
        }

        // The triangle index block length comes from the header, while colours and textures have
        // fixed sizes per entry.
        int faceIndicesOffset = offset;
        offset += typeSize;
        int faceColorOffset = offset;
        offset += this.faceCount * 2;
        int textureOffset = offset;
        offset += this.textureCount * 6;
        int xOffset = offset;
        offset += vertexFlagsSize;
        int yOffset = offset;
        offset += faceTypeSize;
        this.vertexX = new int[this.vertexCount];
        this.vertexY = new int[this.vertexCount];
        this.vertexZ = new int[this.vertexCount];
        this.faceVertexA = new short[this.faceCount];
        this.faceVertexB = new short[this.faceCount];
        this.faceVertexC = new short[this.faceCount];
        if (this.textureCount > 0) {
            this.textureType = new byte[this.textureCount];
            this.textureTriangleA = new short[this.textureCount];
            this.textureTriangleB = new short[this.textureCount];
            this.textureTriangleC = new short[this.textureCount];
        }

        if (vertexLabelsFlag == 1) {
            this.vertexLabels = new int[this.vertexCount];
        }

        // Face info bytes supply the flag, the texture marker and the coordinate, so all three
        // arrays exist together or not at all.
        if (faceTexturesExist == 1) {
            this.faceAlphaFlag = new byte[this.faceCount];
            this.faceTexCoord = new byte[this.faceCount];
            this.faceTexture = new short[this.faceCount];
        }

        if (faceTypeFlag == 255) {
            this.faceAlpha = new byte[this.faceCount];
        } else {
            this.defaultFaceAlpha = (byte) faceTypeFlag;
        }

        if (prioFlag == 1) {
            this.facePriority = new byte[this.faceCount];
        }

        if (faceLabelsFlag == 1) {
            this.faceLabels = new int[this.faceCount];
        }

        this.faceColor = new short[this.faceCount];
        // Vertex pass positions: flag bytes at the start, delta blocks after the texture entries,
        // labels inside the optional blocks.
        stream.position = pos * 1385214721;
        xStream.position = xOffset * 1385214721;
        yStream.position = yOffset * 1385214721;
        zStream.position = offset * 1385214721;
        labelStream.position = vertexLabelsOffset * 1385214721;
        int lastX = 0;
        int lastY = 0;
        int lastZ = 0;

        int index;
        // Deltas accumulate from the previous vertex; the first vertex is relative to the origin.
        for (index = 0; index < this.vertexCount; index++) {
            int vertexFlags = stream.readUnsignedByte(-700559597);
            int dx = 0;
            if ((vertexFlags & 1) != 0) {
                dx = xStream.readSignedSmart(1027325381);
            }

            int dy = 0;
            if ((vertexFlags & 2) != 0) {
                dy = yStream.readSignedSmart(1329887949);
            }

            int dz = 0;
            if ((vertexFlags & 4) != 0) {
                dz = zStream.readSignedSmart(-2016327468);
            }

            this.vertexX[index] = lastX + dx;
            this.vertexY[index] = lastY + dy;
            this.vertexZ[index] = lastZ + dz;
            lastX = this.vertexX[index];
            lastY = this.vertexY[index];
            lastZ = this.vertexZ[index];
            if (vertexLabelsFlag == 1) {
                this.vertexLabels[index] = labelStream.readUnsignedByte(-700559597);
            }
        }

        stream.position = faceColorOffset * 1385214721;
        xStream.position = faceInfoOffset * 1385214721;
        yStream.position = faceAlphaOffset * 1385214721;
        zStream.position = facePriorityOffset * 1385214721;
        labelStream.position = faceLabelsOffset * 1385214721;

        // Colours come from the two-byte colour block for every face, whatever flags are set.
        for (index = 0; index < this.faceCount; index++) {
            this.faceColor[index] = (short) stream.readUnsignedShort(-937710807);
            if (faceTexturesExist == 1) {
                int info = xStream.readUnsignedByte(-700559597);
                if ((info & 1) == 1) {
                    this.faceAlphaFlag[index] = 1;
                    hasFaceAlphaFlag = true;
                } else {
                    this.faceAlphaFlag[index] = 0;
                }

                // A set bit 1 turns the colour into a texture id and the upper bits of info into
                // the coordinate index.
                if ((info & 2) == 2) {
                    this.faceTexCoord[index] = (byte) (info >> 2);
                    this.faceTexture[index] = this.faceColor[index];
                    this.faceColor[index] = 127;
                    if (this.faceTexture[index] != -1) {
                        hasFaceTexture = true;
                    }
                } else {
                    this.faceTexCoord[index] = -1;
                    this.faceTexture[index] = -1;
                }
            }

            if (faceTypeFlag == 255) {
                this.faceAlpha[index] = yStream.readByte(1776959337);
            }

            if (prioFlag == 1) {
                this.facePriority[index] = zStream.readByte(745749963);
            }

            if (faceLabelsFlag == 1) {
                this.faceLabels[index] = labelStream.readUnsignedByte(-700559597);
            }
        }

        // vertexLimit is reset before the strip decoding so it ends as one past the highest corner
        // index.
        this.vertexLimit = -1;
        stream.position = faceIndicesOffset * 1385214721;
        xStream.position = faceTypeOffset * 1385214721;
        short triA = 0;
        short triB = 0;
        short triC = 0;
        short last = 0;

        for (int face = 0; face < this.faceCount; face++) {
            int type = xStream.readUnsignedByte(-700559597);
            if (type == 1) {
                triA = (short) (stream.readSignedSmart(-617366831) + last);
                triB = (short) (stream.readSignedSmart(639202735) + triA);
                triC = (short) (stream.readSignedSmart(-2130366374) + triB);
                last = triC;
                this.faceVertexA[face] = triA;
                this.faceVertexB[face] = triB;
                this.faceVertexC[face] = triC;
                if (triA > this.vertexLimit) {
                    this.vertexLimit = triA;
                }

                if (triB > this.vertexLimit) {
                    this.vertexLimit = triB;
                }

                if (triC > this.vertexLimit) {
                    this.vertexLimit = triC;
                }
            }

            if (type == 2) {
                triB = triC;
                triC = (short) (stream.readSignedSmart(-1860192029) + last);
                last = triC;
                this.faceVertexA[face] = triA;
                this.faceVertexB[face] = triB;
                this.faceVertexC[face] = triC;
                if (triC > this.vertexLimit) {
                    this.vertexLimit = triC;
                }
            }

            if (type == 3) {
                triA = triC;
                triC = (short) (stream.readSignedSmart(-1244191721) + last);
                last = triC;
                this.faceVertexA[face] = triA;
                this.faceVertexB[face] = triB;
                this.faceVertexC[face] = triC;
                if (triC > this.vertexLimit) {
                    this.vertexLimit = triC;
                }
            }

            if (type == 4) {
                short temp = triA;
                triA = triB;
                triB = temp;
                triC = (short) (stream.readSignedSmart(-1003183759) + last);
                last = triC;
                this.faceVertexA[face] = triA;
                this.faceVertexB[face] = temp;
                this.faceVertexC[face] = triC;
                if (triC > this.vertexLimit) {
                    this.vertexLimit = triC;
                }
            }
        }

        ++this.vertexLimit;
        stream.position = textureOffset * 1385214721;

        // Texture entries are read as three unsigned shorts each and typed 0.
        for (int texture = 0; texture < this.textureCount; texture++) {
            this.textureType[texture] = 0;
            this.textureTriangleA[texture] = (short) stream.readUnsignedShort(-937710807);
            this.textureTriangleB[texture] = (short) stream.readUnsignedShort(-937710807);
            this.textureTriangleC[texture] = (short) stream.readUnsignedShort(-937710807);
        }

        // Coordinates equal to their face's own corners are cleared to -1; the array survives only
        // if some face still needs one.
        if (this.faceTexCoord != null) {
            boolean usesTexCoords = false;

            for (int face = 0; face < this.faceCount; face++) {
                int coord = this.faceTexCoord[face] & 0xff;
                if (coord != 255) {
                    if ((this.textureTriangleA[coord] & 0xffff) == this.faceVertexA[face] && (this.textureTriangleB[coord] & 0xffff) == this.faceVertexB[face] && (this.textureTriangleC[coord] & 0xffff) == this.faceVertexC[face]) {
                        this.faceTexCoord[face] = -1;
                    } else {
                        usesTexCoords = true;
                    }
                }
            }

            if (!usesTexCoords) {
                this.faceTexCoord = null;
            }
        }

        // Unused optional arrays are set to null, so null means the model lacks that data.
        if (!hasFaceTexture) {
            this.faceTexture = null;
        }

        if (!hasFaceAlphaFlag) {
            this.faceAlphaFlag = null;
        }

    }

    /**
     * Decodes the extended layout. A header near the end holds counts, a flag byte and block
     * sizes, texture type bytes sit at the start, and block offsets are summed in file order.
     * Vertices and face attributes are decoded here, and decodeFaceDeltas and decodeFaceAttributes
     * fill corners and texture data from readers positioned by this method. Optional tile,
     * scene-node and vertex-group blocks come after every summed block.
     */
    void decodeExtended(byte[] data) {
        RS2Buffer stream = new RS2Buffer(data);
        RS2Buffer xStream = new RS2Buffer(data);
        RS2Buffer yStream = new RS2Buffer(data);
        RS2Buffer zStream = new RS2Buffer(data);
        RS2Buffer labelStream = new RS2Buffer(data);
        RS2Buffer textureStream = new RS2Buffer(data);
        RS2Buffer texCoordStream = new RS2Buffer(data);
        stream.position = (data.length - 23) * 1385214721;
        this.vertexCount = stream.readUnsignedShort(-937710807);
        this.faceCount = stream.readUnsignedShort(-937710807);
        this.textureCount = stream.readUnsignedByte(-700559597);
        // Flag bits: 1 a per-face flag block, 2 tile and scene-node blocks, 4 vertex groups, 8
        // extra header fields with modelVersion; 16, 32 and 64 select big-smart labels for
        // vertices, faces and groups.
        int flags = stream.readUnsignedByte(-700559597);
        boolean hasFaceAlphaFlag = (flags & 1) == 1;
        boolean hasTileData = (flags & 2) == 2;
        boolean hasVertexGroups = (flags & 4) == 4;
        boolean hasVersion = (flags & 8) == 8;
        boolean hasBigVertexLabels = (flags & 0x10) == 16;
        boolean hasBigFaceLabels = (flags & 0x20) == 32;
        boolean hasBigGroupLabels = (flags & 0x40) == 64;
        int vertexLabelsSize = 0;
        int faceLabelsSize = 0;
        // With bit 8 set, the reader is moved before reading the optional label block sizes and
        // modelVersion, then moved again to the common fields; each label size is read only when
        // its big-label flag is set.
        if (hasVersion) {
            stream.position -= 1106568455;
            if (hasBigVertexLabels) {
                stream.position -= -1524537854;
            }

            if (hasBigFaceLabels) {
                stream.position -= -1524537854;
            }

            if (hasBigVertexLabels) {
                vertexLabelsSize = stream.readUnsignedShort(-937710807);
            }

            if (hasBigFaceLabels) {
                faceLabelsSize = stream.readUnsignedShort(-937710807);
            }

            this.modelVersion = stream.readUnsignedByte(-700559597);
            stream.position -= 278646266;
        }

        // faceTexturesExist comes fourth here, not first as in the compact header, and the header
        // has one more size field.
        int faceTypeFlag = stream.readUnsignedByte(-700559597);
        int prioFlag = stream.readUnsignedByte(-700559597);
        int faceLabelsFlag = stream.readUnsignedByte(-700559597);
        int faceTexturesExist = stream.readUnsignedByte(-700559597);
        int vertexLabelsFlag = stream.readUnsignedByte(-700559597);
        // Going by their use, these are the byte lengths of the x, y and z delta blocks, the
        // triangle index block and the texture coordinate block.
        int vertexFlagsSize = stream.readUnsignedShort(-937710807);
        int faceTypeSize = stream.readUnsignedShort(-937710807);
        int prioSize = stream.readUnsignedShort(-937710807);
        int faceAlphaSize = stream.readUnsignedShort(-937710807);
        int facePrioSize = stream.readUnsignedShort(-937710807);
        // Without the big-label flag a label takes one byte, so the block holds one byte per
        // vertex or face, or none when absent; with it, the length came from the header.
        if (!hasBigVertexLabels) {
            if (vertexLabelsFlag == 1) {
                vertexLabelsSize = this.vertexCount;
            } else {
                vertexLabelsSize = 0;
            }
        }

        if (!hasBigFaceLabels) {
            if (faceLabelsFlag == 1) {
                faceLabelsSize = this.faceCount;
            } else {
                faceLabelsSize = 0;
            }
        }

        int simpleTextureCount = 0;
        int complexTextureCount = 0;
        int type2TextureCount = 0;
        // Texture type bytes fill the first textureCount bytes of the data; tallying them here
        // sizes the simple, complex and type 2 blocks before any offset is computed.
        if (this.textureCount > 0) {
            this.textureType = new byte[this.textureCount];
            stream.position = 0;

            for (int i = 0; i < this.textureCount; i++) {
                byte type = this.textureType[i] = stream.readByte(1677957194);
                if (type == 0) {
                    ++simpleTextureCount;
                }

                // Types 1 to 3 all count as complex; type 2 is also counted separately because it
                // needs two extra param bytes.
                if (type >= 1 && type <= 3) {
                    ++complexTextureCount;
                }

                if (type == 2) {
                    ++type2TextureCount;
                }
            }
        }

        // Offsets start right after the texture type bytes. Example: 3 textures and 10 vertices
        // put the vertex flags at 3 and the next block at 13.
        int pos = this.textureCount;
        int vertexFlagsOffset = pos;
        pos += this.vertexCount;
        int faceAlphaFlagOffset = pos;
        if (hasFaceAlphaFlag) {
            pos += this.faceCount;
        }

        int faceTypeOffset = pos;
        pos += this.faceCount;
        int faceAlphaOffset = pos;
        if (faceTypeFlag == 255) {
            pos += this.faceCount;
        }

        int faceLabelsOffset = pos;
        pos += faceLabelsSize;
        int vertexLabelsOffset = pos;
        pos += vertexLabelsSize;
        int facePriorityOffset = pos;
        if (prioFlag == 1) {
            pos += this.faceCount;
        }

        // The triangle index block is faceAlphaSize bytes long, and face textures take two bytes
        // per face when present.
        int faceIndicesOffset = pos;
        pos += faceAlphaSize;
        int faceTextureOffset = pos;
        if (faceTexturesExist == 1) {
            pos += this.faceCount * 2;
        }

        // Only textured faces store a coordinate byte, so this block's length comes from the
        // header rather than from faceCount.
        int texCoordOffset = pos;
        pos += facePrioSize;
        int faceColorOffset = pos;
        pos += this.faceCount * 2;
        int xOffset = pos;
        pos += vertexFlagsSize;
        int yOffset = pos;
        pos += faceTypeSize;
        int zOffset = pos;
        pos += prioSize;
        int simpleTextureOffset = pos;
        pos += simpleTextureCount * 6;
        int complexTextureOffset = pos;
        pos += complexTextureCount * 6;
        // Complex entries use 6 origin bytes below version 14, 7 at version 14 and 9 from 15,
        // matching what decodeFaceAttributes reads.
        int textureScaleBytes = modelVersion == 14 ? 7 : (modelVersion >= 15 ? 9 : 6);
        int textureScaleOffset = pos;
        pos += complexTextureCount * textureScaleBytes;
        int textureRotationOffset = pos;
        pos += complexTextureCount;
        int textureDirectionOffset = pos;
        pos += complexTextureCount;
        // The param C block holds one byte per complex entry plus two per type 2 entry; pos then
        // lands on the first byte after every summed block.
        int textureSpeedOffset = pos;
        pos += complexTextureCount + type2TextureCount * 2;
        this.vertexX = new int[this.vertexCount];
        this.vertexY = new int[this.vertexCount];
        this.vertexZ = new int[this.vertexCount];
        this.faceVertexA = new short[this.faceCount];
        this.faceVertexB = new short[this.faceCount];
        this.faceVertexC = new short[this.faceCount];
        if (vertexLabelsFlag == 1) {
            this.vertexLabels = new int[this.vertexCount];
        }

        if (hasFaceAlphaFlag) {
            this.faceAlphaFlag = new byte[this.faceCount];
        }

        if (faceTypeFlag == 255) {
            this.faceAlpha = new byte[this.faceCount];
        } else {
            this.defaultFaceAlpha = (byte) faceTypeFlag;
        }

        if (prioFlag == 1) {
            this.facePriority = new byte[this.faceCount];
        }

        if (faceLabelsFlag == 1) {
            this.faceLabels = new int[this.faceCount];
        }

        if (faceTexturesExist == 1) {
            this.faceTexture = new short[this.faceCount];
        }

        // faceTexCoord exists only when faces can be textured and there are texture entries to
        // point at.
        if (faceTexturesExist == 1 && this.textureCount > 0) {
            this.faceTexCoord = new byte[this.faceCount];
        }

        this.faceColor = new short[this.faceCount];
        if (this.textureCount > 0) {
            this.textureTriangleA = new short[this.textureCount];
            this.textureTriangleB = new short[this.textureCount];
            this.textureTriangleC = new short[this.textureCount];
            // Origin and param arrays are sized by the complex entry count, and D and E by the
            // type 2 count.
            if (complexTextureCount > 0) {
                this.textureOriginA = new int[complexTextureCount];
                this.textureOriginB = new int[complexTextureCount];
                this.textureOriginC = new int[complexTextureCount];
                this.textureParamA = new byte[complexTextureCount];
                this.textureParamB = new byte[complexTextureCount];
                this.textureParamC = new int[complexTextureCount];
            }

            if (type2TextureCount > 0) {
                this.textureParamD = new int[type2TextureCount];
                this.textureParamE = new int[type2TextureCount];
            }
        }

        // Readers are repositioned from the vertex flag, x, y, z and vertex label offsets.
        stream.position = vertexFlagsOffset * 1385214721;
        xStream.position = xOffset * 1385214721;
        yStream.position = yOffset * 1385214721;
        zStream.position = zOffset * 1385214721;
        labelStream.position = vertexLabelsOffset * 1385214721;
        int lastX = 0;
        int lastY = 0;
        int lastZ = 0;

        // Same per-axis delta scheme as the compact layout: flag bits 1, 2 and 4 select which
        // deltas are read, and missing ones repeat the previous coordinate.
        for (int i = 0; i < this.vertexCount; i++) {
            int vertexFlags = stream.readUnsignedByte(-700559597);
            int dx = 0;
            if ((vertexFlags & 1) != 0) {
                dx = xStream.readSignedSmart(-1801627751);
            }

            int dy = 0;
            if ((vertexFlags & 2) != 0) {
                dy = yStream.readSignedSmart(2016451350);
            }

            int dz = 0;
            if ((vertexFlags & 4) != 0) {
                dz = zStream.readSignedSmart(-521123087);
            }

            this.vertexX[i] = lastX + dx;
            this.vertexY[i] = lastY + dy;
            this.vertexZ[i] = lastZ + dz;
            lastX = this.vertexX[i];
            lastY = this.vertexY[i];
            lastZ = this.vertexZ[i];
            if (vertexLabelsFlag == 1) {
                // Big labels are read as big smarts; one-byte labels map 255 to -1 for no label.
                if (hasBigVertexLabels) {
                    this.vertexLabels[i] = labelStream.readBigSmart(-351398461);
                } else {
                    this.vertexLabels[i] = labelStream.readUnsignedByte(-700559597);
                    if (this.vertexLabels[i] == 255) {
                        this.vertexLabels[i] = -1;
                    }
                }
            }
        }

        // Face readers for colour, flag, alpha, priority, label, texture and texture coordinate
        // each move only when their block is present.
        stream.position = faceColorOffset * 1385214721;
        xStream.position = faceAlphaFlagOffset * 1385214721;
        yStream.position = faceAlphaOffset * 1385214721;
        zStream.position = facePriorityOffset * 1385214721;
        labelStream.position = faceLabelsOffset * 1385214721;
        textureStream.position = faceTextureOffset * 1385214721;
        texCoordStream.position = texCoordOffset * 1385214721;

        for (int i = 0; i < this.faceCount; i++) {
            this.faceColor[i] = (short) stream.readUnsignedShort(-937710807);
            if (hasFaceAlphaFlag) {
                this.faceAlphaFlag[i] = xStream.readByte(-1348203248);
            }

            if (faceTypeFlag == 255) {
                this.faceAlpha[i] = yStream.readByte(446809313);
            }

            if (prioFlag == 1) {
                this.facePriority[i] = zStream.readByte(65471806);
            }

            if (faceLabelsFlag == 1) {
                if (hasBigFaceLabels) {
                    this.faceLabels[i] = labelStream.readBigSmart(639142589);
                } else {
                    this.faceLabels[i] = labelStream.readUnsignedByte(-700559597);
                    if (this.faceLabels[i] == 255) {
                        this.faceLabels[i] = -1;
                    }
                }
            }

            if (faceTexturesExist == 1) {
                // Texture ids are stored plus one: a stored 0 becomes -1 for untextured and a
                // stored 5 becomes 4.
                this.faceTexture[i] = (short) (textureStream.readUnsignedShort(-937710807) - 1);
            }

            // A coordinate byte is consumed only for textured faces and is also stored plus one,
            // so a stored 0 becomes -1.
            if (this.faceTexCoord != null) {
                if (this.faceTexture[i] != -1) {
                    this.faceTexCoord[i] = (byte) (texCoordStream.readUnsignedByte(-700559597) - 1);
                } else {
                    this.faceTexCoord[i] = -1;
                }
            }
        }

        // vertexLimit is set to -1 before decodeFaceDeltas raises and then increments it.
        this.vertexLimit = -1;
        stream.position = faceIndicesOffset * 1385214721;
        xStream.position = faceTypeOffset * 1385214721;
        this.decodeFaceDeltas(stream, xStream);
        // The same six readers are moved to the texture blocks in the order decodeFaceAttributes
        // takes them: simple triangles, complex triangles, origins, then params A, B and C.
        stream.position = simpleTextureOffset * 1385214721;
        xStream.position = complexTextureOffset * 1385214721;
        yStream.position = textureScaleOffset * 1385214721;
        zStream.position = textureRotationOffset * 1385214721;
        labelStream.position = textureDirectionOffset * 1385214721;
        textureStream.position = textureSpeedOffset * 1385214721;
        this.decodeFaceAttributes(stream, xStream, yStream, zStream, labelStream, textureStream);
        // Reading continues at pos, the first byte after every summed block.
        stream.position = pos * 1385214721;
        if (hasTileData) {
            // Each tile entry names a face; its three corners and its alpha, per-face or shared,
            // are copied into the new entry, so the face index must be below faceCount.
            int tileCount = stream.readUnsignedByte(-700559597);
            if (tileCount > 0) {
                this.tileLocations = new TileLocation[tileCount];
                for (int i = 0; i < tileCount; i++) {
                    int id = stream.readUnsignedShort(-937710807);
                    int face = stream.readUnsignedShort(-937710807);
                    byte alpha;
                    if (faceTypeFlag == 255) {
                        alpha = this.faceAlpha[face];
                    } else {
                        alpha = (byte) faceTypeFlag;
                    }

                    this.tileLocations[i] = new TileLocation(id, this.faceVertexA[face], this.faceVertexB[face], this.faceVertexC[face], alpha);
                }
            }

            // The scene-node count follows the tile entries and is read whenever bit 2 is set,
            // even when there were no tiles.
            int nodeCount = stream.readUnsignedByte(-700559597);
            if (nodeCount > 0) {
                this.sceneNodes = new SceneNode[nodeCount];
                for (int i = 0; i < nodeCount; i++) {
                    int id = stream.readUnsignedShort(-937710807);
                    int index = stream.readUnsignedShort(-937710807);
                    this.sceneNodes[i] = new SceneNode(id, index);
                }
            }
        }

        // Vertex groups come last: an id, an index, a label (big smart, or one byte with 255
        // meaning -1) and one signed byte each.
        if (hasVertexGroups) {
            int groupCount = stream.readUnsignedByte(-700559597);
            if (groupCount > 0) {
                this.vertexGroups = new VertexGroup[groupCount];
                for (int i = 0; i < groupCount; i++) {
                    int id = stream.readUnsignedShort(-937710807);
                    int index = stream.readUnsignedShort(-937710807);
                    int label;
                    if (hasBigGroupLabels) {
                        label = stream.readBigSmart(-1166081771);
                    } else {
                        label = stream.readUnsignedByte(-700559597);
                        if (label == 255) {
                            label = -1;
                        }
                    }

                    byte param = stream.readByte(1364484974);
                    this.vertexGroups[i] = new VertexGroup(id, index, label, param);
                }
            }
        }

    }

    /**
     * Same extended-layout decoding as decodeExtended, and like it passes triangle and texture
     * work to decodeFaceDeltas and decodeFaceAttributes.
     */
    void decodeExtendedB(byte[] data) {
        RS2Buffer stream = new RS2Buffer(data);
        RS2Buffer xStream = new RS2Buffer(data);
        RS2Buffer yStream = new RS2Buffer(data);
        RS2Buffer zStream = new RS2Buffer(data);
        RS2Buffer labelStream = new RS2Buffer(data);
        RS2Buffer textureStream = new RS2Buffer(data);
        RS2Buffer texCoordStream = new RS2Buffer(data);
        stream.position = (data.length - 23) * 1385214721;
        this.vertexCount = stream.readUnsignedShort(-937710807);
        this.faceCount = stream.readUnsignedShort(-937710807);
        this.textureCount = stream.readUnsignedByte(-700559597);
        // The flag bits are tested one by one and each gates a block or a wider label encoding
        // further on.
        int flags = stream.readUnsignedByte(-700559597);
        boolean hasFaceAlphaFlag = (flags & 1) == 1;
        boolean hasTileData = (flags & 2) == 2;
        boolean hasVertexGroups = (flags & 4) == 4;
        boolean hasVersion = (flags & 8) == 8;
        boolean hasBigVertexLabels = (flags & 0x10) == 16;
        boolean hasBigFaceLabels = (flags & 0x20) == 32;
        boolean hasBigGroupLabels = (flags & 0x40) == 64;
        int vertexLabelsSize = 0;
        int faceLabelsSize = 0;
        // Extra header fields, modelVersion among them, are read only when bit 8 is set; otherwise
        // modelVersion keeps its current value, 12 on a new instance.
        if (hasVersion) {
            stream.position -= 1106568455;
            if (hasBigVertexLabels) {
                stream.position -= -1524537854;
            }

            if (hasBigFaceLabels) {
                stream.position -= -1524537854;
            }

            if (hasBigVertexLabels) {
                vertexLabelsSize = stream.readUnsignedShort(-937710807);
            }

            if (hasBigFaceLabels) {
                faceLabelsSize = stream.readUnsignedShort(-937710807);
            }

            this.modelVersion = stream.readUnsignedByte(-700559597);
            stream.position -= 278646266;
        }

        int faceTypeFlag = stream.readUnsignedByte(-700559597);
        int prioFlag = stream.readUnsignedByte(-700559597);
        int faceLabelsFlag = stream.readUnsignedByte(-700559597);
        int faceTexturesExist = stream.readUnsignedByte(-700559597);
        int vertexLabelsFlag = stream.readUnsignedByte(-700559597);
        int vertexFlagsSize = stream.readUnsignedShort(-937710807);
        int faceTypeSize = stream.readUnsignedShort(-937710807);
        int prioSize = stream.readUnsignedShort(-937710807);
        int faceAlphaSize = stream.readUnsignedShort(-937710807);
        int facePrioSize = stream.readUnsignedShort(-937710807);
        // Label block lengths come from the header only in big-label mode; otherwise they equal
        // the vertex or face count when the block exists.
        if (!hasBigVertexLabels) {
            if (vertexLabelsFlag == 1) {
                vertexLabelsSize = this.vertexCount;
            } else {
                vertexLabelsSize = 0;
            }
        }

        if (!hasBigFaceLabels) {
            if (faceLabelsFlag == 1) {
                faceLabelsSize = this.faceCount;
            } else {
                faceLabelsSize = 0;
            }
        }

        int simpleTextureCount = 0;
        int complexTextureCount = 0;
        int type2TextureCount = 0;
        // The reader jumps to the start of the data, where the texture type bytes are, before the
        // block offsets are summed.
        if (this.textureCount > 0) {
            this.textureType = new byte[this.textureCount];
            stream.position = 0;

            for (int i = 0; i < this.textureCount; i++) {
                byte type = this.textureType[i] = stream.readByte(856867645);
                if (type == 0) {
                    ++simpleTextureCount;
                }

                if (type >= 1 && type <= 3) {
                    ++complexTextureCount;
                }

                if (type == 2) {
                    ++type2TextureCount;
                }
            }
        }

        // pos grows block by block from the end of the type bytes; its final value is where the
        // tile and group data begin.
        int pos = this.textureCount;
        int vertexFlagsOffset = pos;
        pos += this.vertexCount;
        int faceAlphaFlagOffset = pos;
        if (hasFaceAlphaFlag) {
            pos += this.faceCount;
        }

        int faceTypeOffset = pos;
        pos += this.faceCount;
        int faceAlphaOffset = pos;
        if (faceTypeFlag == 255) {
            pos += this.faceCount;
        }

        int faceLabelsOffset = pos;
        pos += faceLabelsSize;
        int vertexLabelsOffset = pos;
        pos += vertexLabelsSize;
        int facePriorityOffset = pos;
        if (prioFlag == 1) {
            pos += this.faceCount;
        }

        int faceIndicesOffset = pos;
        pos += faceAlphaSize;
        int faceTextureOffset = pos;
        if (faceTexturesExist == 1) {
            pos += this.faceCount * 2;
        }

        int texCoordOffset = pos;
        pos += facePrioSize;
        int faceColorOffset = pos;
        pos += this.faceCount * 2;
        int xOffset = pos;
        pos += vertexFlagsSize;
        int yOffset = pos;
        pos += faceTypeSize;
        int zOffset = pos;
        pos += prioSize;
        int simpleTextureOffset = pos;
        pos += simpleTextureCount * 6;
        int complexTextureOffset = pos;
        pos += complexTextureCount * 6;
        // 6, 7 or 9 origin bytes per complex entry depending on modelVersion.
        int textureScaleBytes = modelVersion == 14 ? 7 : (modelVersion >= 15 ? 9 : 6);
        int textureScaleOffset = pos;
        pos += complexTextureCount * textureScaleBytes;
        int textureRotationOffset = pos;
        pos += complexTextureCount;
        int textureDirectionOffset = pos;
        pos += complexTextureCount;
        int textureSpeedOffset = pos;
        // The last summed block holds param C bytes plus two bytes for each type 2 entry.
        pos += complexTextureCount + type2TextureCount * 2;
        this.vertexX = new int[this.vertexCount];
        this.vertexY = new int[this.vertexCount];
        this.vertexZ = new int[this.vertexCount];
        this.faceVertexA = new short[this.faceCount];
        this.faceVertexB = new short[this.faceCount];
        this.faceVertexC = new short[this.faceCount];
        if (vertexLabelsFlag == 1) {
            this.vertexLabels = new int[this.vertexCount];
        }

        if (hasFaceAlphaFlag) {
            this.faceAlphaFlag = new byte[this.faceCount];
        }

        if (faceTypeFlag == 255) {
            this.faceAlpha = new byte[this.faceCount];
        } else {
            this.defaultFaceAlpha = (byte) faceTypeFlag;
        }

        if (prioFlag == 1) {
            this.facePriority = new byte[this.faceCount];
        }

        if (faceLabelsFlag == 1) {
            this.faceLabels = new int[this.faceCount];
        }

        if (faceTexturesExist == 1) {
            this.faceTexture = new short[this.faceCount];
        }

        // Texture coordinates need both textured faces and texture entries; otherwise faceTexCoord
        // stays null.
        if (faceTexturesExist == 1 && this.textureCount > 0) {
            this.faceTexCoord = new byte[this.faceCount];
        }

        this.faceColor = new short[this.faceCount];
        if (this.textureCount > 0) {
            this.textureTriangleA = new short[this.textureCount];
            this.textureTriangleB = new short[this.textureCount];
            this.textureTriangleC = new short[this.textureCount];
            if (complexTextureCount > 0) {
                this.textureOriginA = new int[complexTextureCount];
                this.textureOriginB = new int[complexTextureCount];
                this.textureOriginC = new int[complexTextureCount];
                this.textureParamA = new byte[complexTextureCount];
                this.textureParamB = new byte[complexTextureCount];
                this.textureParamC = new int[complexTextureCount];
            }

            if (type2TextureCount > 0) {
                this.textureParamD = new int[type2TextureCount];
                this.textureParamE = new int[type2TextureCount];
            }
        }

        stream.position = vertexFlagsOffset * 1385214721;
        xStream.position = xOffset * 1385214721;
        yStream.position = yOffset * 1385214721;
        zStream.position = zOffset * 1385214721;
        labelStream.position = vertexLabelsOffset * 1385214721;
        int lastX = 0;
        int lastY = 0;
        int lastZ = 0;

        // Vertices are running sums of signed-smart deltas on each axis, as in the compact layout.
        for (int i = 0; i < this.vertexCount; i++) {
            int vertexFlags = stream.readUnsignedByte(-700559597);
            int dx = 0;
            if ((vertexFlags & 1) != 0) {
                dx = xStream.readSignedSmart(1736483475);
            }

            int dy = 0;
            if ((vertexFlags & 2) != 0) {
                dy = yStream.readSignedSmart(1129134838);
            }

            int dz = 0;
            if ((vertexFlags & 4) != 0) {
                dz = zStream.readSignedSmart(2138591494);
            }

            this.vertexX[i] = lastX + dx;
            this.vertexY[i] = lastY + dy;
            this.vertexZ[i] = lastZ + dz;
            lastX = this.vertexX[i];
            lastY = this.vertexY[i];
            lastZ = this.vertexZ[i];
            if (vertexLabelsFlag == 1) {
                // Labels come from the vertex label block either as big smarts or as single bytes,
                // where 255 becomes -1.
                if (hasBigVertexLabels) {
                    this.vertexLabels[i] = labelStream.readBigSmart(782016882);
                } else {
                    this.vertexLabels[i] = labelStream.readUnsignedByte(-700559597);
                    if (this.vertexLabels[i] == 255) {
                        this.vertexLabels[i] = -1;
                    }
                }
            }
        }

        stream.position = faceColorOffset * 1385214721;
        xStream.position = faceAlphaFlagOffset * 1385214721;
        yStream.position = faceAlphaOffset * 1385214721;
        zStream.position = facePriorityOffset * 1385214721;
        labelStream.position = faceLabelsOffset * 1385214721;
        textureStream.position = faceTextureOffset * 1385214721;
        texCoordStream.position = texCoordOffset * 1385214721;

        for (int i = 0; i < this.faceCount; i++) {
            this.faceColor[i] = (short) stream.readUnsignedShort(-937710807);
            if (hasFaceAlphaFlag) {
                this.faceAlphaFlag[i] = xStream.readByte(-13715001);
            }

            if (faceTypeFlag == 255) {
                this.faceAlpha[i] = yStream.readByte(-1270511944);
            }

            if (prioFlag == 1) {
                this.facePriority[i] = zStream.readByte(-94692860);
            }

            if (faceLabelsFlag == 1) {
                if (hasBigFaceLabels) {
                    this.faceLabels[i] = labelStream.readBigSmart(-530988789);
                } else {
                    this.faceLabels[i] = labelStream.readUnsignedByte(-700559597);
                    if (this.faceLabels[i] == 255) {
                        this.faceLabels[i] = -1;
                    }
                }
            }

            // Texture ids are stored plus one, so a stored 0 means untextured and becomes -1.
            if (faceTexturesExist == 1) {
                this.faceTexture[i] = (short) (textureStream.readUnsignedShort(-937710807) - 1);
            }

            // Coordinate bytes exist only for textured faces, so untextured ones are set to -1
            // without reading.
            if (this.faceTexCoord != null) {
                if (this.faceTexture[i] != -1) {
                    this.faceTexCoord[i] = (byte) (texCoordStream.readUnsignedByte(-700559597) - 1);
                } else {
                    this.faceTexCoord[i] = -1;
                }
            }
        }

        // Starting at -1 makes vertexLimit end one past the highest referenced index after
        // decodeFaceDeltas.
        this.vertexLimit = -1;
        stream.position = faceIndicesOffset * 1385214721;
        xStream.position = faceTypeOffset * 1385214721;
        // decodeFaceDeltas reads strip deltas from stream and face type bytes from xStream.
        this.decodeFaceDeltas(stream, xStream);
        stream.position = simpleTextureOffset * 1385214721;
        xStream.position = complexTextureOffset * 1385214721;
        yStream.position = textureScaleOffset * 1385214721;
        zStream.position = textureRotationOffset * 1385214721;
        labelStream.position = textureDirectionOffset * 1385214721;
        textureStream.position = textureSpeedOffset * 1385214721;
        // decodeFaceAttributes consumes the simple and complex triangle, origin and param blocks
        // through these six readers.
        this.decodeFaceAttributes(stream, xStream, yStream, zStream, labelStream, textureStream);
        stream.position = pos * 1385214721;
        if (hasTileData) {
            // Tile entries copy the corners and alpha of the face they name.
            int tileCount = stream.readUnsignedByte(-700559597);
            if (tileCount > 0) {
                this.tileLocations = new TileLocation[tileCount];
                for (int i = 0; i < tileCount; i++) {
                    int id = stream.readUnsignedShort(-937710807);
                    int face = stream.readUnsignedShort(-937710807);
                    byte alpha;
                    if (faceTypeFlag == 255) {
                        alpha = this.faceAlpha[face];
                    } else {
                        alpha = (byte) faceTypeFlag;
                    }

                    this.tileLocations[i] = new TileLocation(id, this.faceVertexA[face], this.faceVertexB[face], this.faceVertexC[face], alpha);
                }
            }

            int nodeCount = stream.readUnsignedByte(-700559597);
            if (nodeCount > 0) {
                this.sceneNodes = new SceneNode[nodeCount];
                for (int i = 0; i < nodeCount; i++) {
                    int id = stream.readUnsignedShort(-937710807);
                    int index = stream.readUnsignedShort(-937710807);
                    this.sceneNodes[i] = new SceneNode(id, index);
                }
            }
        }

        // Group labels follow the group big-label bit, independently of the vertex and face label
        // bits.
        if (hasVertexGroups) {
            int groupCount = stream.readUnsignedByte(-700559597);
            if (groupCount > 0) {
                this.vertexGroups = new VertexGroup[groupCount];
                for (int i = 0; i < groupCount; i++) {
                    int id = stream.readUnsignedShort(-937710807);
                    int index = stream.readUnsignedShort(-937710807);
                    int label;
                    if (hasBigGroupLabels) {
                        label = stream.readBigSmart(195193141);
                    } else {
                        label = stream.readUnsignedByte(-700559597);
                        if (label == 255) {
                            label = -1;
                        }
                    }

                    byte param = stream.readByte(-1289210629);
                    this.vertexGroups[i] = new VertexGroup(id, index, label, param);
                }
            }
        }

    }

    /**
     * Another form of the extended decoder, the one the byte-array constructor calls when the data
     * ends in two 0xFF bytes.
     */
    void decodeExtendedC(byte[] data) {
        RS2Buffer stream = new RS2Buffer(data);
        RS2Buffer xStream = new RS2Buffer(data);
        RS2Buffer yStream = new RS2Buffer(data);
        RS2Buffer zStream = new RS2Buffer(data);
        RS2Buffer labelStream = new RS2Buffer(data);
        RS2Buffer textureStream = new RS2Buffer(data);
        RS2Buffer texCoordStream = new RS2Buffer(data);
        stream.position = (data.length - 23) * 1385214721;
        this.vertexCount = stream.readUnsignedShort(-937710807);
        this.faceCount = stream.readUnsignedShort(-937710807);
        this.textureCount = stream.readUnsignedByte(-700559597);
        // One flag byte selects the optional blocks and label widths for the whole model.
        int flags = stream.readUnsignedByte(-700559597);
        boolean hasFaceAlphaFlag = (flags & 1) == 1;
        boolean hasTileData = (flags & 2) == 2;
        boolean hasVertexGroups = (flags & 4) == 4;
        boolean hasVersion = (flags & 8) == 8;
        boolean hasBigVertexLabels = (flags & 0x10) == 16;
        boolean hasBigFaceLabels = (flags & 0x20) == 32;
        boolean hasBigGroupLabels = (flags & 0x40) == 64;
        int vertexLabelsSize = 0;
        int faceLabelsSize = 0;
        // The optional fields between counts and common header are reached by moving the reader
        // and read only with bit 8 set.
        if (hasVersion) {
            stream.position -= 1106568455;
            if (hasBigVertexLabels) {
                stream.position -= -1524537854;
            }

            if (hasBigFaceLabels) {
                stream.position -= -1524537854;
            }

            if (hasBigVertexLabels) {
                vertexLabelsSize = stream.readUnsignedShort(-937710807);
            }

            if (hasBigFaceLabels) {
                faceLabelsSize = stream.readUnsignedShort(-937710807);
            }

            this.modelVersion = stream.readUnsignedByte(-700559597);
            stream.position -= 278646266;
        }

        int faceTypeFlag = stream.readUnsignedByte(-700559597);
        int prioFlag = stream.readUnsignedByte(-700559597);
        int faceLabelsFlag = stream.readUnsignedByte(-700559597);
        int faceTexturesExist = stream.readUnsignedByte(-700559597);
        int vertexLabelsFlag = stream.readUnsignedByte(-700559597);
        int vertexFlagsSize = stream.readUnsignedShort(-937710807);
        int faceTypeSize = stream.readUnsignedShort(-937710807);
        int prioSize = stream.readUnsignedShort(-937710807);
        int faceAlphaSize = stream.readUnsignedShort(-937710807);
        int facePrioSize = stream.readUnsignedShort(-937710807);
        // One-byte labels mean one byte per labelled vertex, so the block length equals
        // vertexCount when the block exists.
        if (!hasBigVertexLabels) {
            if (vertexLabelsFlag == 1) {
                vertexLabelsSize = this.vertexCount;
            } else {
                vertexLabelsSize = 0;
            }
        }

        if (!hasBigFaceLabels) {
            if (faceLabelsFlag == 1) {
                faceLabelsSize = this.faceCount;
            } else {
                faceLabelsSize = 0;
            }
        }

        int simpleTextureCount = 0;
        int complexTextureCount = 0;
        int type2TextureCount = 0;
        // Texture types are read first so the sizes of the texture blocks are known before offsets
        // are summed.
        if (this.textureCount > 0) {
            this.textureType = new byte[this.textureCount];
            stream.position = 0;

            for (int i = 0; i < this.textureCount; i++) {
                byte type = this.textureType[i] = stream.readByte(528170332);
                if (type == 0) {
                    ++simpleTextureCount;
                }

                if (type >= 1 && type <= 3) {
                    ++complexTextureCount;
                }

                if (type == 2) {
                    ++type2TextureCount;
                }
            }
        }

        // Block offsets: type bytes, vertex flags, optional face flags, face types, optional
        // alpha, labels, priority, then the sized blocks.
        int pos = this.textureCount;
        int vertexFlagsOffset = pos;
        pos += this.vertexCount;
        int faceAlphaFlagOffset = pos;
        if (hasFaceAlphaFlag) {
            pos += this.faceCount;
        }

        int faceTypeOffset = pos;
        pos += this.faceCount;
        int faceAlphaOffset = pos;
        if (faceTypeFlag == 255) {
            pos += this.faceCount;
        }

        int faceLabelsOffset = pos;
        pos += faceLabelsSize;
        int vertexLabelsOffset = pos;
        pos += vertexLabelsSize;
        int facePriorityOffset = pos;
        if (prioFlag == 1) {
            pos += this.faceCount;
        }

        int faceIndicesOffset = pos;
        pos += faceAlphaSize;
        int faceTextureOffset = pos;
        if (faceTexturesExist == 1) {
            pos += this.faceCount * 2;
        }

        int texCoordOffset = pos;
        pos += facePrioSize;
        int faceColorOffset = pos;
        pos += this.faceCount * 2;
        int xOffset = pos;
        pos += vertexFlagsSize;
        int yOffset = pos;
        pos += faceTypeSize;
        int zOffset = pos;
        pos += prioSize;
        int simpleTextureOffset = pos;
        pos += simpleTextureCount * 6;
        int complexTextureOffset = pos;
        pos += complexTextureCount * 6;
        // Origin width per complex entry follows modelVersion, which may have just been read from
        // the header.
        int textureScaleBytes = modelVersion == 14 ? 7 : (modelVersion >= 15 ? 9 : 6);
        int textureScaleOffset = pos;
        pos += complexTextureCount * textureScaleBytes;
        int textureRotationOffset = pos;
        pos += complexTextureCount;
        int textureDirectionOffset = pos;
        pos += complexTextureCount;
        int textureSpeedOffset = pos;
        // After this, pos is where the trailing tile, scene-node and group data start.
        pos += complexTextureCount + type2TextureCount * 2;
        this.vertexX = new int[this.vertexCount];
        this.vertexY = new int[this.vertexCount];
        this.vertexZ = new int[this.vertexCount];
        this.faceVertexA = new short[this.faceCount];
        this.faceVertexB = new short[this.faceCount];
        this.faceVertexC = new short[this.faceCount];
        if (vertexLabelsFlag == 1) {
            this.vertexLabels = new int[this.vertexCount];
        }

        if (hasFaceAlphaFlag) {
            this.faceAlphaFlag = new byte[this.faceCount];
        }

        if (faceTypeFlag == 255) {
            this.faceAlpha = new byte[this.faceCount];
        } else {
            this.defaultFaceAlpha = (byte) faceTypeFlag;
        }

        if (prioFlag == 1) {
            this.facePriority = new byte[this.faceCount];
        }

        if (faceLabelsFlag == 1) {
            this.faceLabels = new int[this.faceCount];
        }

        if (faceTexturesExist == 1) {
            this.faceTexture = new short[this.faceCount];
        }

        // faceTexCoord is created only when both textured faces and texture entries exist.
        if (faceTexturesExist == 1 && this.textureCount > 0) {
            this.faceTexCoord = new byte[this.faceCount];
        }

        this.faceColor = new short[this.faceCount];
        if (this.textureCount > 0) {
            this.textureTriangleA = new short[this.textureCount];
            this.textureTriangleB = new short[this.textureCount];
            this.textureTriangleC = new short[this.textureCount];
            if (complexTextureCount > 0) {
                this.textureOriginA = new int[complexTextureCount];
                this.textureOriginB = new int[complexTextureCount];
                this.textureOriginC = new int[complexTextureCount];
                this.textureParamA = new byte[complexTextureCount];
                this.textureParamB = new byte[complexTextureCount];
                this.textureParamC = new int[complexTextureCount];
            }

            if (type2TextureCount > 0) {
                this.textureParamD = new int[type2TextureCount];
                this.textureParamE = new int[type2TextureCount];
            }
        }

        stream.position = vertexFlagsOffset * 1385214721;
        xStream.position = xOffset * 1385214721;
        yStream.position = yOffset * 1385214721;
        zStream.position = zOffset * 1385214721;
        labelStream.position = vertexLabelsOffset * 1385214721;
        int lastX = 0;
        int lastY = 0;
        int lastZ = 0;

        // Each vertex reads one flag byte and up to three deltas, then its label when labels
        // exist.
        for (int i = 0; i < this.vertexCount; i++) {
            int vertexFlags = stream.readUnsignedByte(-700559597);
            int dx = 0;
            if ((vertexFlags & 1) != 0) {
                dx = xStream.readSignedSmart(-974187815);
            }

            int dy = 0;
            if ((vertexFlags & 2) != 0) {
                dy = yStream.readSignedSmart(312529660);
            }

            int dz = 0;
            if ((vertexFlags & 4) != 0) {
                dz = zStream.readSignedSmart(2076078923);
            }

            this.vertexX[i] = lastX + dx;
            this.vertexY[i] = lastY + dy;
            this.vertexZ[i] = lastZ + dz;
            lastX = this.vertexX[i];
            lastY = this.vertexY[i];
            lastZ = this.vertexZ[i];
            if (vertexLabelsFlag == 1) {
                if (hasBigVertexLabels) {
                    this.vertexLabels[i] = labelStream.readBigSmart(-942709889);
                } else {
                    this.vertexLabels[i] = labelStream.readUnsignedByte(-700559597);
                    if (this.vertexLabels[i] == 255) {
                        this.vertexLabels[i] = -1;
                    }
                }
            }
        }

        stream.position = faceColorOffset * 1385214721;
        xStream.position = faceAlphaFlagOffset * 1385214721;
        yStream.position = faceAlphaOffset * 1385214721;
        zStream.position = facePriorityOffset * 1385214721;
        labelStream.position = faceLabelsOffset * 1385214721;
        textureStream.position = faceTextureOffset * 1385214721;
        texCoordStream.position = texCoordOffset * 1385214721;

        // Each face reads a colour and then each optional attribute in turn from its own block.
        for (int i = 0; i < this.faceCount; i++) {
            this.faceColor[i] = (short) stream.readUnsignedShort(-937710807);
            if (hasFaceAlphaFlag) {
                this.faceAlphaFlag[i] = xStream.readByte(593091945);
            }

            if (faceTypeFlag == 255) {
                this.faceAlpha[i] = yStream.readByte(-1118425866);
            }

            if (prioFlag == 1) {
                this.facePriority[i] = zStream.readByte(1705911460);
            }

            if (faceLabelsFlag == 1) {
                if (hasBigFaceLabels) {
                    this.faceLabels[i] = labelStream.readBigSmart(-204857590);
                } else {
                    this.faceLabels[i] = labelStream.readUnsignedByte(-700559597);
                    if (this.faceLabels[i] == 255) {
                        this.faceLabels[i] = -1;
                    }
                }
            }

            if (faceTexturesExist == 1) {
                // Subtracting one from the stored id gives -1 for untextured faces.
                this.faceTexture[i] = (short) (textureStream.readUnsignedShort(-937710807) - 1);
            }

            if (this.faceTexCoord != null) {
                if (this.faceTexture[i] != -1) {
                    this.faceTexCoord[i] = (byte) (texCoordStream.readUnsignedByte(-700559597) - 1);
                } else {
                    this.faceTexCoord[i] = -1;
                }
            }
        }

        // vertexLimit is reset before the strip decoding so it is rebuilt from the face corners.
        this.vertexLimit = -1;
        stream.position = faceIndicesOffset * 1385214721;
        xStream.position = faceTypeOffset * 1385214721;
        this.decodeFaceDeltas(stream, xStream);
        stream.position = simpleTextureOffset * 1385214721;
        xStream.position = complexTextureOffset * 1385214721;
        yStream.position = textureScaleOffset * 1385214721;
        zStream.position = textureRotationOffset * 1385214721;
        labelStream.position = textureDirectionOffset * 1385214721;
        textureStream.position = textureSpeedOffset * 1385214721;
        // Texture entries are filled by decodeFaceAttributes from the six repositioned readers.
        this.decodeFaceAttributes(stream, xStream, yStream, zStream, labelStream, textureStream);
        stream.position = pos * 1385214721;
        if (hasTileData) {
            // Tile entries read an id and a face index and capture that face's corners and alpha.
            int tileCount = stream.readUnsignedByte(-700559597);
            if (tileCount > 0) {
                this.tileLocations = new TileLocation[tileCount];
                for (int i = 0; i < tileCount; i++) {
                    int id = stream.readUnsignedShort(-937710807);
                    int face = stream.readUnsignedShort(-937710807);
                    byte alpha;
                    if (faceTypeFlag == 255) {
                        alpha = this.faceAlpha[face];
                    } else {
                        alpha = (byte) faceTypeFlag;
                    }

                    this.tileLocations[i] = new TileLocation(id, this.faceVertexA[face], this.faceVertexB[face], this.faceVertexC[face], alpha);
                }
            }

            int nodeCount = stream.readUnsignedByte(-700559597);
            if (nodeCount > 0) {
                this.sceneNodes = new SceneNode[nodeCount];
                for (int i = 0; i < nodeCount; i++) {
                    int id = stream.readUnsignedShort(-937710807);
                    int index = stream.readUnsignedShort(-937710807);
                    this.sceneNodes[i] = new SceneNode(id, index);
                }
            }
        }

        // Group labels use a big smart when bit 64 is set, otherwise one byte with 255 meaning -1.
        if (hasVertexGroups) {
            int groupCount = stream.readUnsignedByte(-700559597);
            if (groupCount > 0) {
                this.vertexGroups = new VertexGroup[groupCount];
                for (int i = 0; i < groupCount; i++) {
                    int id = stream.readUnsignedShort(-937710807);
                    int index = stream.readUnsignedShort(-937710807);
                    int label;
                    if (hasBigGroupLabels) {
                        label = stream.readBigSmart(-984795234);
                    } else {
                        label = stream.readUnsignedByte(-700559597);
                        if (label == 255) {
                            label = -1;
                        }
                    }

                    byte param = stream.readByte(19598046);
                    this.vertexGroups[i] = new VertexGroup(id, index, label, param);
                }
            }
        }

    }

    /**
     * Fourth form of the extended decoder, with the same block order, flags and delegation.
     */
    void decodeExtendedD(byte[] data) {
        RS2Buffer stream = new RS2Buffer(data);
        RS2Buffer xStream = new RS2Buffer(data);
        RS2Buffer yStream = new RS2Buffer(data);
        RS2Buffer zStream = new RS2Buffer(data);
        RS2Buffer labelStream = new RS2Buffer(data);
        RS2Buffer textureStream = new RS2Buffer(data);
        RS2Buffer texCoordStream = new RS2Buffer(data);
        stream.position = (data.length - 23) * 1385214721;
        this.vertexCount = stream.readUnsignedShort(-937710807);
        this.faceCount = stream.readUnsignedShort(-937710807);
        this.textureCount = stream.readUnsignedByte(-700559597);
        // Bits 1, 2, 4, 8, 16, 32 and 64 of this byte each switch one block or label width.
        int flags = stream.readUnsignedByte(-700559597);
        boolean hasFaceAlphaFlag = (flags & 1) == 1;
        boolean hasTileData = (flags & 2) == 2;
        boolean hasVertexGroups = (flags & 4) == 4;
        boolean hasVersion = (flags & 8) == 8;
        boolean hasBigVertexLabels = (flags & 0x10) == 16;
        boolean hasBigFaceLabels = (flags & 0x20) == 32;
        boolean hasBigGroupLabels = (flags & 0x40) == 64;
        int vertexLabelsSize = 0;
        int faceLabelsSize = 0;
        // The version byte and optional label sizes are read only with bit 8 set.
        if (hasVersion) {
            stream.position -= 1106568455;
            if (hasBigVertexLabels) {
                stream.position -= -1524537854;
            }

            if (hasBigFaceLabels) {
                stream.position -= -1524537854;
            }

            if (hasBigVertexLabels) {
                vertexLabelsSize = stream.readUnsignedShort(-937710807);
            }

            if (hasBigFaceLabels) {
                faceLabelsSize = stream.readUnsignedShort(-937710807);
            }

            this.modelVersion = stream.readUnsignedByte(-700559597);
            stream.position -= 278646266;
        }

        int faceTypeFlag = stream.readUnsignedByte(-700559597);
        int prioFlag = stream.readUnsignedByte(-700559597);
        int faceLabelsFlag = stream.readUnsignedByte(-700559597);
        int faceTexturesExist = stream.readUnsignedByte(-700559597);
        int vertexLabelsFlag = stream.readUnsignedByte(-700559597);
        int vertexFlagsSize = stream.readUnsignedShort(-937710807);
        int faceTypeSize = stream.readUnsignedShort(-937710807);
        int prioSize = stream.readUnsignedShort(-937710807);
        int faceAlphaSize = stream.readUnsignedShort(-937710807);
        int facePrioSize = stream.readUnsignedShort(-937710807);
        // For one-byte vertex labels the block is vertexCount bytes when present, else empty.
        if (!hasBigVertexLabels) {
            if (vertexLabelsFlag == 1) {
                vertexLabelsSize = this.vertexCount;
            } else {
                vertexLabelsSize = 0;
            }
        }

        if (!hasBigFaceLabels) {
            if (faceLabelsFlag == 1) {
                faceLabelsSize = this.faceCount;
            } else {
                faceLabelsSize = 0;
            }
        }

        int simpleTextureCount = 0;
        int complexTextureCount = 0;
        int type2TextureCount = 0;
        // The type bytes at the start of the data decide how many entries each texture block
        // holds.
        if (this.textureCount > 0) {
            this.textureType = new byte[this.textureCount];
            stream.position = 0;

            for (int i = 0; i < this.textureCount; i++) {
                byte type = this.textureType[i] = stream.readByte(1543145475);
                if (type == 0) {
                    ++simpleTextureCount;
                }

                if (type >= 1 && type <= 3) {
                    ++complexTextureCount;
                }

                if (type == 2) {
                    ++type2TextureCount;
                }
            }
        }

        // Offsets accumulate in file order starting after the texture type bytes.
        int pos = this.textureCount;
        int vertexFlagsOffset = pos;
        pos += this.vertexCount;
        int faceAlphaFlagOffset = pos;
        if (hasFaceAlphaFlag) {
            pos += this.faceCount;
        }

        int faceTypeOffset = pos;
        pos += this.faceCount;
        int faceAlphaOffset = pos;
        if (faceTypeFlag == 255) {
            pos += this.faceCount;
        }

        int faceLabelsOffset = pos;
        pos += faceLabelsSize;
        int vertexLabelsOffset = pos;
        pos += vertexLabelsSize;
        int facePriorityOffset = pos;
        if (prioFlag == 1) {
            pos += this.faceCount;
        }

        int faceIndicesOffset = pos;
        pos += faceAlphaSize;
        int faceTextureOffset = pos;
        if (faceTexturesExist == 1) {
            pos += this.faceCount * 2;
        }

        int texCoordOffset = pos;
        pos += facePrioSize;
        int faceColorOffset = pos;
        pos += this.faceCount * 2;
        int xOffset = pos;
        pos += vertexFlagsSize;
        int yOffset = pos;
        pos += faceTypeSize;
        int zOffset = pos;
        pos += prioSize;
        int simpleTextureOffset = pos;
        pos += simpleTextureCount * 6;
        int complexTextureOffset = pos;
        pos += complexTextureCount * 6;
        // 6, 7 or 9 bytes per complex entry for origins, by modelVersion.
        int textureScaleBytes = modelVersion == 14 ? 7 : (modelVersion >= 15 ? 9 : 6);
        int textureScaleOffset = pos;
        pos += complexTextureCount * textureScaleBytes;
        int textureRotationOffset = pos;
        pos += complexTextureCount;
        int textureDirectionOffset = pos;
        pos += complexTextureCount;
        int textureSpeedOffset = pos;
        pos += complexTextureCount + type2TextureCount * 2;
        this.vertexX = new int[this.vertexCount];
        this.vertexY = new int[this.vertexCount];
        this.vertexZ = new int[this.vertexCount];
        this.faceVertexA = new short[this.faceCount];
        this.faceVertexB = new short[this.faceCount];
        this.faceVertexC = new short[this.faceCount];
        if (vertexLabelsFlag == 1) {
            this.vertexLabels = new int[this.vertexCount];
        }

        if (hasFaceAlphaFlag) {
            this.faceAlphaFlag = new byte[this.faceCount];
        }

        if (faceTypeFlag == 255) {
            this.faceAlpha = new byte[this.faceCount];
        } else {
            this.defaultFaceAlpha = (byte) faceTypeFlag;
        }

        if (prioFlag == 1) {
            this.facePriority = new byte[this.faceCount];
        }

        if (faceLabelsFlag == 1) {
            this.faceLabels = new int[this.faceCount];
        }

        if (faceTexturesExist == 1) {
            this.faceTexture = new short[this.faceCount];
        }

        // Coordinates need textured faces and at least one texture entry.
        if (faceTexturesExist == 1 && this.textureCount > 0) {
            this.faceTexCoord = new byte[this.faceCount];
        }

        this.faceColor = new short[this.faceCount];
        if (this.textureCount > 0) {
            this.textureTriangleA = new short[this.textureCount];
            this.textureTriangleB = new short[this.textureCount];
            this.textureTriangleC = new short[this.textureCount];
            if (complexTextureCount > 0) {
                this.textureOriginA = new int[complexTextureCount];
                this.textureOriginB = new int[complexTextureCount];
                this.textureOriginC = new int[complexTextureCount];
                this.textureParamA = new byte[complexTextureCount];
                this.textureParamB = new byte[complexTextureCount];
                this.textureParamC = new int[complexTextureCount];
            }

            if (type2TextureCount > 0) {
                this.textureParamD = new int[type2TextureCount];
                this.textureParamE = new int[type2TextureCount];
            }
        }

        stream.position = vertexFlagsOffset * 1385214721;
        xStream.position = xOffset * 1385214721;
        yStream.position = yOffset * 1385214721;
        zStream.position = zOffset * 1385214721;
        labelStream.position = vertexLabelsOffset * 1385214721;
        int lastX = 0;
        int lastY = 0;
        int lastZ = 0;

        // Per-axis deltas are added to the previous vertex; absent deltas keep that coordinate.
        for (int i = 0; i < this.vertexCount; i++) {
            int vertexFlags = stream.readUnsignedByte(-700559597);
            int dx = 0;
            if ((vertexFlags & 1) != 0) {
                dx = xStream.readSignedSmart(-1400876177);
            }

            int dy = 0;
            if ((vertexFlags & 2) != 0) {
                dy = yStream.readSignedSmart(-1040313805);
            }

            int dz = 0;
            if ((vertexFlags & 4) != 0) {
                dz = zStream.readSignedSmart(-922613433);
            }

            this.vertexX[i] = lastX + dx;
            this.vertexY[i] = lastY + dy;
            this.vertexZ[i] = lastZ + dz;
            lastX = this.vertexX[i];
            lastY = this.vertexY[i];
            lastZ = this.vertexZ[i];
            if (vertexLabelsFlag == 1) {
                if (hasBigVertexLabels) {
                    this.vertexLabels[i] = labelStream.readBigSmart(1890783988);
                } else {
                    this.vertexLabels[i] = labelStream.readUnsignedByte(-700559597);
                    if (this.vertexLabels[i] == 255) {
                        this.vertexLabels[i] = -1;
                    }
                }
            }
        }

        stream.position = faceColorOffset * 1385214721;
        xStream.position = faceAlphaFlagOffset * 1385214721;
        yStream.position = faceAlphaOffset * 1385214721;
        zStream.position = facePriorityOffset * 1385214721;
        labelStream.position = faceLabelsOffset * 1385214721;
        textureStream.position = faceTextureOffset * 1385214721;
        texCoordStream.position = texCoordOffset * 1385214721;

        // Optional face blocks are read only when their flag marks them present.
        for (int i = 0; i < this.faceCount; i++) {
            this.faceColor[i] = (short) stream.readUnsignedShort(-937710807);
            if (hasFaceAlphaFlag) {
                this.faceAlphaFlag[i] = xStream.readByte(311625787);
            }

            if (faceTypeFlag == 255) {
                this.faceAlpha[i] = yStream.readByte(-852764974);
            }

            if (prioFlag == 1) {
                this.facePriority[i] = zStream.readByte(-1025506407);
            }

            if (faceLabelsFlag == 1) {
                if (hasBigFaceLabels) {
                    this.faceLabels[i] = labelStream.readBigSmart(1265334705);
                } else {
                    this.faceLabels[i] = labelStream.readUnsignedByte(-700559597);
                    if (this.faceLabels[i] == 255) {
                        this.faceLabels[i] = -1;
                    }
                }
            }

            if (faceTexturesExist == 1) {
                // The stored texture id minus one; 0 in the data means no texture.
                this.faceTexture[i] = (short) (textureStream.readUnsignedShort(-937710807) - 1);
            }

            if (this.faceTexCoord != null) {
                if (this.faceTexture[i] != -1) {
                    this.faceTexCoord[i] = (byte) (texCoordStream.readUnsignedByte(-700559597) - 1);
                } else {
                    this.faceTexCoord[i] = -1;
                }
            }
        }

        // -1 before strip decoding, so vertexLimit ends one past the highest corner index.
        this.vertexLimit = -1;
        stream.position = faceIndicesOffset * 1385214721;
        xStream.position = faceTypeOffset * 1385214721;
        this.decodeFaceDeltas(stream, xStream);
        stream.position = simpleTextureOffset * 1385214721;
        xStream.position = complexTextureOffset * 1385214721;
        yStream.position = textureScaleOffset * 1385214721;
        zStream.position = textureRotationOffset * 1385214721;
        labelStream.position = textureDirectionOffset * 1385214721;
        textureStream.position = textureSpeedOffset * 1385214721;
        // Texture entry fields come from the simple, complex, origin and param blocks.
        this.decodeFaceAttributes(stream, xStream, yStream, zStream, labelStream, textureStream);
        stream.position = pos * 1385214721;
        if (hasTileData) {
            // Tile entries are built from the faces they name, so faces must be decoded before
            // this point.
            int tileCount = stream.readUnsignedByte(-700559597);
            if (tileCount > 0) {
                this.tileLocations = new TileLocation[tileCount];
                for (int i = 0; i < tileCount; i++) {
                    int id = stream.readUnsignedShort(-937710807);
                    int face = stream.readUnsignedShort(-937710807);
                    byte alpha;
                    if (faceTypeFlag == 255) {
                        alpha = this.faceAlpha[face];
                    } else {
                        alpha = (byte) faceTypeFlag;
                    }

                    this.tileLocations[i] = new TileLocation(id, this.faceVertexA[face], this.faceVertexB[face], this.faceVertexC[face], alpha);
                }
            }

            int nodeCount = stream.readUnsignedByte(-700559597);
            if (nodeCount > 0) {
                this.sceneNodes = new SceneNode[nodeCount];
                for (int i = 0; i < nodeCount; i++) {
                    int id = stream.readUnsignedShort(-937710807);
                    int index = stream.readUnsignedShort(-937710807);
                    this.sceneNodes[i] = new SceneNode(id, index);
                }
            }
        }

        // Vertex groups follow the tile data and are read only when bit 4 is set.
        if (hasVertexGroups) {
            int groupCount = stream.readUnsignedByte(-700559597);
            if (groupCount > 0) {
                this.vertexGroups = new VertexGroup[groupCount];
                for (int i = 0; i < groupCount; i++) {
                    int id = stream.readUnsignedShort(-937710807);
                    int index = stream.readUnsignedShort(-937710807);
                    int label;
                    if (hasBigGroupLabels) {
                        label = stream.readBigSmart(1216237182);
                    } else {
                        label = stream.readUnsignedByte(-700559597);
                        if (label == 255) {
                            label = -1;
                        }
                    }

                    byte param = stream.readByte(-269799999);
                    this.vertexGroups[i] = new VertexGroup(id, index, label, param);
                }
            }
        }

    }

    /**
     * The last two bytes decide the decoder, so data needs at least two bytes; either decoder sets
     * every count and array from the data.
     */
    ModelData3(byte[] data) {
        // Data in the newer format ends with two 0xFF bytes.
        if (data[data.length - 1] == -1 && data[data.length - 2] == -1) {
            this.decodeExtendedC(data);
        } else {
            this.decodeCompact(data);
        }

    }

    /**
     * Merges models[0..modelCount-1] into one mesh, skipping nulls. A first pass sums counts and
     * decides which optional arrays are needed. A second copies faces, tiles and scene nodes while
     * deduplicating vertices through mergeVertexCopy. A last pass copies texture coordinates and
     * entries with indices shifted past earlier models' textures, and each vertex and face records
     * bit i for its source model i.
     */
    public ModelData3(ModelData3[] models, int modelCount) {
        this.vertexCount = 0;
        this.faceCount = 0;
        this.textureCount = 0;
        int tileLocationCount = 0;
        int sceneNodeCount = 0;
        int groupCount = 0;
        boolean hasFaceAlphaFlag = false;
        boolean hasFaceAlpha = false;
        boolean hasPrio = false;
        boolean hasFaceTexCoord = false;
        boolean hasFaceTexture = false;
        boolean hasFaceLabels = false;
        // -1 means no shared default chosen yet. The first model without per-face alpha sets it,
        // and a later model with a different default forces a per-face array. Example: defaults 0
        // and 0 keep one shared value, defaults 0 and 5 allocate faceAlpha.
        this.defaultFaceAlpha = -1;

        for (int i = 0; i < modelCount; i++) {
            ModelData3 model = models[i];
            if (model != null) {
                this.vertexCount += model.vertexCount;
                this.faceCount += model.faceCount;
                this.textureCount += model.textureCount;
                if (model.tileLocations != null) {
                    tileLocationCount += model.tileLocations.length;
                }

                if (model.sceneNodes != null) {
                    sceneNodeCount += model.sceneNodes.length;
                }

                if (model.vertexGroups != null) {
                    groupCount += model.vertexGroups.length;
                }

                hasFaceAlphaFlag |= model.faceAlphaFlag != null;
                if (model.faceAlpha != null) {
                    hasFaceAlpha = true;
                } else {
                    if (this.defaultFaceAlpha == -1) {
                        this.defaultFaceAlpha = model.defaultFaceAlpha;
                    }

                    if (this.defaultFaceAlpha != model.defaultFaceAlpha) {
                        hasFaceAlpha = true;
                    }
                }

                hasPrio |= model.facePriority != null;
                hasFaceTexCoord |= model.faceTexCoord != null;
                hasFaceTexture |= model.faceTexture != null;
                hasFaceLabels |= model.faceLabels != null;
            }
        }

        // Arrays are sized for the sum of all inputs; deduplication can only lower the vertex
        // count, so the arrays may end longer than vertexCount.
        this.vertexX = new int[this.vertexCount];
        this.vertexY = new int[this.vertexCount];
        this.vertexZ = new int[this.vertexCount];
        this.vertexLabels = new int[this.vertexCount];
        this.vertexBitmask = new short[this.vertexCount];
        this.faceVertexA = new short[this.faceCount];
        this.faceVertexB = new short[this.faceCount];
        this.faceVertexC = new short[this.faceCount];
        if (hasFaceAlphaFlag) {
            this.faceAlphaFlag = new byte[this.faceCount];
        }

        if (hasFaceAlpha) {
            this.faceAlpha = new byte[this.faceCount];
        }

        if (hasPrio) {
            this.facePriority = new byte[this.faceCount];
        }

        if (hasFaceTexCoord) {
            this.faceTexCoord = new byte[this.faceCount];
        }

        this.faceColor = new short[this.faceCount];
        if (hasFaceTexture) {
            this.faceTexture = new short[this.faceCount];
        }

        if (hasFaceLabels) {
            this.faceLabels = new int[this.faceCount];
        }

        this.faceBitmask = new short[this.faceCount];
        if (this.textureCount > 0) {
            this.textureType = new byte[this.textureCount];
            this.textureTriangleA = new short[this.textureCount];
            this.textureTriangleB = new short[this.textureCount];
            this.textureTriangleC = new short[this.textureCount];
            this.textureOriginA = new int[this.textureCount];
            this.textureOriginB = new int[this.textureCount];
            this.textureOriginC = new int[this.textureCount];
            this.textureParamA = new byte[this.textureCount];
            this.textureParamB = new byte[this.textureCount];
            this.textureParamC = new int[this.textureCount];
            this.textureParamD = new int[this.textureCount];
            this.textureParamE = new int[this.textureCount];
        }

        if (groupCount > 0) {
            this.vertexGroups = new VertexGroup[groupCount];
        }

        if (tileLocationCount > 0) {
            this.tileLocations = new TileLocation[tileLocationCount];
        }

        if (sceneNodeCount > 0) {
            this.sceneNodes = new SceneNode[sceneNodeCount];
        }

        // Counts are reset because the copy passes reuse them as write positions.
        this.vertexCount = 0;
        this.faceCount = 0;
        this.textureCount = 0;
        tileLocationCount = 0;
        sceneNodeCount = 0;
        groupCount = 0;

        for (int i = 0; i < modelCount; i++) {
            // Each model's mask bit comes from its position in the input array, so a null entry
            // still uses up its bit.
            short maskBit = (short) (1 << i);
            ModelData3 model = models[i];
            if (model != null) {
                if (model.vertexGroups != null) {
                    for (int j = 0; j < model.vertexGroups.length; j++) {
                        VertexGroup group = model.vertexGroups[j];
                        // Each group is rebuilt with a value derived from its y field plus the
                        // number of faces already merged.
                        this.vertexGroups[groupCount++] = group.withY(group.y * -1848462151 + this.faceCount, (byte) 0);
                    }
                }

                // Optional per-face values are copied when the source has them; a source without
                // faceAlpha contributes its default, and one without textures or labels
                // contributes -1.
                for (int j = 0; j < model.faceCount; j++) {
                    // faceAlphaFlag and facePriority have no fill value, so faces from models
                    // without them keep 0.
                    if (hasFaceAlphaFlag && model.faceAlphaFlag != null) {
                        this.faceAlphaFlag[this.faceCount] = model.faceAlphaFlag[j];
                    }

                    if (hasFaceAlpha) {
                        if (model.faceAlpha != null) {
                            this.faceAlpha[this.faceCount] = model.faceAlpha[j];
                        } else {
                            this.faceAlpha[this.faceCount] = model.defaultFaceAlpha;
                        }
                    }

                    if (hasPrio && model.facePriority != null) {
                        this.facePriority[this.faceCount] = model.facePriority[j];
                    }

                    if (hasFaceTexture) {
                        if (model.faceTexture != null) {
                            this.faceTexture[this.faceCount] = model.faceTexture[j];
                        } else {
                            this.faceTexture[this.faceCount] = -1;
                        }
                    }

                    if (hasFaceLabels) {
                        if (model.faceLabels != null) {
                            this.faceLabels[this.faceCount] = model.faceLabels[j];
                        } else {
                            this.faceLabels[this.faceCount] = -1;
                        }
                    }

                    // Each corner goes through mergeVertexCopy, so equal coordinates across models
                    // become one index with both models' bits set.
                    this.faceVertexA[this.faceCount] = (short) this.mergeVertexCopy(model, model.faceVertexA[j], maskBit);
                    this.faceVertexB[this.faceCount] = (short) this.mergeVertexCopy(model, model.faceVertexB[j], maskBit);
                    this.faceVertexC[this.faceCount] = (short) this.mergeVertexCopy(model, model.faceVertexC[j], maskBit);
                    this.faceBitmask[this.faceCount] = maskBit;
                    this.faceColor[this.faceCount] = model.faceColor[j];
                    ++this.faceCount;
                }

                if (model.tileLocations != null) {
                    for (int j = 0; j < model.tileLocations.length; j++) {
                        // Three values from each tile entry are used as vertex indices into the
                        // source model, merged the same way, and the entry is cloned with the
                        // merged indices.
                        int tileIndexA = this.mergeVertexCopy(model, model.tileLocations[j].localX * -1938327915, maskBit);
                        int tileIndexB = this.mergeVertexCopy(model, model.tileLocations[j].localY * 155642623, maskBit);
                        int tileIndexC = this.mergeVertexCopy(model, model.tileLocations[j].rotation * 1387679, maskBit);
                        this.tileLocations[tileLocationCount] = model.tileLocations[j].cloneWithExtra(tileIndexA, tileIndexB, tileIndexC, -1440375379);
                        ++tileLocationCount;
                    }
                }

                if (model.sceneNodes != null) {
                    for (int j = 0; j < model.sceneNodes.length; j++) {
                        // A scene node's vertex is merged and a new node created around the merged
                        // index.
                        int vertex = this.mergeVertexCopy(model, model.sceneNodes[j].level * 1229316477, maskBit);
                        this.sceneNodes[sceneNodeCount] = model.sceneNodes[j].createWithOffset(vertex, -43178324);
                        ++sceneNodeCount;
                    }
                }
            }
        }

        // texCoordIndex walks the merged faces in the order of the face pass; vertexLimit becomes
        // the merged vertex count.
        int texCoordIndex = 0;
        this.vertexLimit = this.vertexCount;

        for (int i = 0; i < modelCount; i++) {
            short maskBit = (short) (1 << i);
            ModelData3 model = models[i];
            if (model != null) {
                for (int j = 0; j < model.faceCount; j++) {
                    // Coordinates are shifted by textureCount, the entries merged so far, so model
                    // 1's coordinate 1 after 3 earlier entries becomes 4; -1 and models without
                    // the array give -1.
                    if (hasFaceTexCoord) {
                        this.faceTexCoord[texCoordIndex++] = (byte) (model.faceTexCoord != null && model.faceTexCoord[j] != -1
                                ? model.faceTexCoord[j] + this.textureCount : -1);
                    }
                }

                // Type 0 triangles are vertex indices and are merged like face corners; types 1 to
                // 3 copy triangle, origin and param values unchanged, and type 2 also copies
                // params D and E.
                for (int j = 0; j < model.textureCount; j++) {
                    byte type = this.textureType[this.textureCount] = model.textureType[j];
                    if (type == 0) {
                        this.textureTriangleA[this.textureCount] = (short) this.mergeVertexCopy(model, model.textureTriangleA[j], maskBit);
                        this.textureTriangleB[this.textureCount] = (short) this.mergeVertexCopy(model, model.textureTriangleB[j], maskBit);
                        this.textureTriangleC[this.textureCount] = (short) this.mergeVertexCopy(model, model.textureTriangleC[j], maskBit);
                    }

                    if (type >= 1 && type <= 3) {
                        this.textureTriangleA[this.textureCount] = model.textureTriangleA[j];
                        this.textureTriangleB[this.textureCount] = model.textureTriangleB[j];
                        this.textureTriangleC[this.textureCount] = model.textureTriangleC[j];
                        this.textureOriginA[this.textureCount] = model.textureOriginA[j];
                        this.textureOriginB[this.textureCount] = model.textureOriginB[j];
                        this.textureOriginC[this.textureCount] = model.textureOriginC[j];
                        this.textureParamA[this.textureCount] = model.textureParamA[j];
                        this.textureParamB[this.textureCount] = model.textureParamB[j];
                        this.textureParamC[this.textureCount] = model.textureParamC[j];
                    }

                    if (type == 2) {
                        this.textureParamD[this.textureCount] = model.textureParamD[j];
                        this.textureParamE[this.textureCount] = model.textureParamE[j];
                    }

                    ++this.textureCount;
                }
            }
        }

    }

    /**
     * Fetches the file's bytes from the cache index and decodes them; a null from getFileBytes
     * gives a null model instead of a decode attempt.
     */
    public static ModelData3 loadModel(CacheIndex index, int group, int file) {
        byte[] data = index.getFileBytes(group, file, (byte) -74);
        return data == null ? null : new ModelData3(data);
    }

    /**
     * Same as loadModel: null bytes return null, otherwise the byte-array constructor picks the
     * layout.
     */
    public static ModelData3 loadModelB(CacheIndex index, int group, int file) {
        byte[] data = index.getFileBytes(group, file, (byte) -50);
        return data == null ? null : new ModelData3(data);
    }

    /**
     * Third form of the loader; each call decodes a new instance from freshly fetched bytes.
     */
    public static ModelData3 loadModelC(CacheIndex index, int group, int file) {
        byte[] data = index.getFileBytes(group, file, (byte) -18);
        return data == null ? null : new ModelData3(data);
    }


    /**
     * Same as addVertex: the index of a vertex at exactly these coordinates, added when there is
     * none yet.
     */
    public int findOrAddVertex(int x, int y, int z) {
        // An append through addVertex also moves vertexLimit to the new vertex count.
        return this.addVertex(x, y, z);
    }
}
