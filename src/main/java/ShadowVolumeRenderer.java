/*
 * Draws one four-vertex quad for each shadow caster in a linked list, grouped by depth under a
 * light matrix. renderShadowVolumes saves the alpha threshold and switches off blending and two
 * lights through endShadowPass. It then computes every caster's depth and walks the list in runs
 * of casters that share tileY and collides. For each run it fills 1600 depth buckets of 64
 * casters, plus 64 spill rows of 768, binds the run's texture and threshold, and calls
 * emitShadowQuads. emitShadowQuads reads the current modelview matrix, writes 24-byte vertices
 * into vertexData from the highest bucket down, uploads them to vertexBuffer and draws;
 * beginShadowPass then restores the saved state. initBuffers must run first, and the methods
 * ending in B, C or D repeat the bodies of the same-named methods without the letter.
 */
import jaggl.OpenGL;

/**
 * Keeps the sorting state in fields that are reused across calls: distances, bucketSizes, buckets,
 * overflowBucketSizes, overflowBuckets and overflowCount are filled by a render method and read by
 * emitShadowQuads within the same run. Two overlapping passes on one instance would therefore
 * overwrite each other's bins.
 */
public class ShadowVolumeRenderer {

    /**
     * Client-side staging area that each emit call rewinds and refills. Each caster adds four
     * vertices of 24 bytes, which is 96 bytes, and 786336 equals 8191 × 96. That matches the 8191
     * entries of distances, so a run that got past the depth pass fits here.
     */
    DataBuffer vertexData = new DataBuffer(786336);
    /**
     * View of the three position floats at byte offset 8 of each vertex, right after the two
     * texture floats; created in initBuffers and passed first to bindAttributes.
     */
    HandlerEntry positionEntry;
    /**
     * GPU vertex buffer created by initBuffers and refilled by upload at the end of every emit
     * call that wrote vertices. It is null until initBuffers runs.
     */
    VertexBuffer vertexBuffer;
    /**
     * View of the four color bytes at offset 20, the last four bytes of each 24-byte vertex; emit
     * fills them from Particle.width shifted by 16, 8, 0 and 24 bits.
     */
    HandlerEntry colorEntry;
    /**
     * View of the two texture floats at offset 0; every quad's vertices carry (0,0), (0,1), (1,1)
     * and (1,0) in that order, matching the corner order of the positions.
     */
    HandlerEntry uvEntry;
    /**
     * Equals the second dimension of buckets. The binning and emit loops compare against the
     * literal 64, not this field, so the field, the array size and those literals must change
     * together.
     */
    int bucketDepth = 64;
    /**
     * Equals the first dimension of overflowBuckets and the cap the binning code puts on
     * overflowCount through the literal 64.
     */
    int overflowBucketCount = 64;
    /**
     * Equals the row count of buckets and bucketSizes. The render methods test spans and indexes
     * against the literal 1600, and each declares a local named bucketCount that shadows this
     * field.
     */
    int bucketCount = 1600;
    /**
     * Subtracted from 1 + floorLog2(span) when the depth span is too wide, which picks how far
     * depths are shifted right so the bucket count stays under 1600. Taking floorLog2 as a floor
     * base-2 logarithm, as its name says, this is 10. The second argument is passed as it stands.
     */
    int bucketShift = SystemInfoReporter.floorLog2(1600, 557506121);
    /**
     * Receives the 16 floats of the current modelview matrix, in OpenGL's column-major order, at
     * the start of each emit call.
     */
    float[] modelViewValues = new float[16];
    /**
     * Depth of each caster under the light matrix, indexed by its place in the shadow list. The
     * first pass writes it and the binning pass reads it back in the same list order. With 8191
     * entries, an 8192nd caster throws ArrayIndexOutOfBoundsException, which the render methods
     * catch, and nothing is drawn for that frame.
     */
    int[] distances = new int[8191];
    /**
     * A value from 0 to 64 counts the casters stored directly in that bucket. A value of 64 + k,
     * with k at least 1, marks a full bucket whose further casters live in spill row k − 1. Only
     * the first bucketCount entries are cleared for each run.
     */
    int[] bucketSizes = new int[1600];
    /**
     * Fill count of each spill row, from 0 to 768; all 64 are cleared at the start of every run.
     */
    int[] overflowBucketSizes = new int[64];
    /**
     * Equals the second dimension of overflowBuckets; the binning code checks the literal 768
     * instead of this field.
     */
    int overflowDepth = 768;
    /**
     * Spill storage for buckets that receive more than 64 casters. Within a run, each row is
     * handed to at most one bucket, in the order the buckets fill up.
     */
    Particle[][] overflowBuckets = new Particle[64][768];
    /**
     * Number of spill rows handed out in the current run, from 0 to 64; reset at the start of
     * every run.
     */
    int overflowCount = 0;
    /**
     * Direct storage: 1600 depth buckets of 64 casters each, indexed by the caster's depth offset
     * from minZ shifted right by the run's shift.
     */
    Particle[][] buckets = new Particle[1600][64];

    /**
     * Writes and draws one quad per caster held in the first activeBucketCount buckets and their
     * spill rows, using the bins the calling render method just filled. Buckets go from
     * activeBucketCount − 1 down to 0, so the largest depth offsets are written first. Inside a
     * bucket the last stored caster comes first, and the bucket's spill row follows its direct
     * entries. If every bucket is empty, nothing is uploaded or drawn.
     */
    void emitShadowQuads(OpenGLToolkit context, int activeBucketCount) {
        // 2982 is GL_MODELVIEW_MATRIX, so the axes below come from whatever modelview matrix is
        // current in GL at draw time, not from the context's cameraMatrix.
        OpenGL.glGetFloatv(2982, modelViewValues, 0);
        // Elements 0, 4 and 8 form row 0 of the column-major matrix, and elements 1, 5 and 9 form
        // row 1. When the upper 3×3 is a rotation, these rows are the world directions that map
        // onto screen right and screen up.
        float m0 = modelViewValues[0];
        float m4 = modelViewValues[4];
        float m8 = modelViewValues[8];
        float m1 = modelViewValues[1];
        float m5 = modelViewValues[5];
        float m9 = modelViewValues[9];
        // Offsets for unrotated casters, precomputed once per call: right+up, right−up and
        // up−right, each later scaled by the caster's radius. With right (1,0,0), up (0,1,0) and
        // radius 2, the four corners sit at offsets (−2,−2,0), (−2,2,0), (2,2,0) and (2,−2,0) from
        // the center.
        float sumX = m0 + m1;
        float sumY = m4 + m5;
        float sumZ = m8 + m9;
        float diffX = m0 - m1;
        float diffY = m4 - m5;
        float diffZ = m8 - m9;
        // revDiff equals −diff, so the second corner is radius·(up−right) and lies opposite the
        // fourth corner, radius·(right−up), across the center.
        float revDiffX = m1 - m0;
        float revDiffY = m5 - m4;
        float revDiffZ = m9 - m8;
        // Scratch outputs for transformVector, shared by every rotated caster in this call: va
        // receives the image of the x axis and vb the image of the y axis.
        float[] va = new float[3];
        float[] vb = new float[3];
        // Copies cameraMatrix into viewMatrix before any caster is handled, because every rotated
        // caster multiplies shadowMatrix by viewMatrix.
        context.viewMatrix.set(context.cameraMatrix);
        // Rewinds the staging buffer so this run starts at offset 0. The earlier run's bytes were
        // already uploaded, and position is what later decides whether anything is drawn.
        vertexData.position = 0;
        float texCoordY;
        byte colorR;
        byte colorG;
        byte colorB;
        byte colorA;
        float tx;
        float ty;
        float tz;
        int radius;
        Particle shadowCaster;
        // The two halves differ only in the float writer: writeFloat here and writeFloatLE in the
        // else branch, chosen once per call by context.bigEndian. Color bytes are written the same
        // way in both halves.
        if (context.bigEndian) {
            // Only buckets below activeBucketCount are visited. Entries above it were not cleared
            // for this run and may hold stale counts, so they must stay out of the loop.
            for (int b1 = activeBucketCount - 1; b1 >= 0; b1--) {
                // A size above 64 encodes a spill link, so the direct count is capped at 64. For
                // example, bucketSizes[b1] = 66 means 64 direct casters plus spill row 1.
                int sz = bucketSizes[b1] > 64 ? 64 : bucketSizes[b1];
                if (sz > 0) {
                    for (int i = sz - 1; i >= 0; i--) {
                        shadowCaster = buckets[b1][i];
                        // width is unpacked as a 32-bit ARGB word, and each byte cast keeps only
                        // the low 8 bits of the shifted value. For 0x80FF4020 this gives R 0xFF, G
                        // 0x40, B 0x20 and A 0x80.
                        int color = shadowCaster.width;
                        colorR = (byte) (color >> 16);
                        colorG = (byte) (color >> 8);
                        colorB = (byte) color;
                        colorA = (byte) (color >>> 24);
                        // height, targetY and tileX, each shifted right by 12, serve as the
                        // center's x, y and z. The shift drops 12 fractional bits, so 20480 >> 12
                        // = 5, and the int is widened to float.
                        tx = shadowCaster.height >> 12;
                        ty = shadowCaster.targetY >> 12;
                        tz = shadowCaster.tileX >> 12;
                        // targetX >> 12 is the radius. In the unrotated branch it scales both
                        // screen axes, so 8192 gives radius 2 and a quad 4 units across; in the
                        // rotated branch it goes to setTransform.
                        radius = shadowCaster.targetX >> 12;
                        // A zero rotation takes the path that reuses the screen-aligned offsets
                        // computed above. Any other value builds this caster's own axes through
                        // shadowMatrix.
                        if (shadowCaster.rotation != 0) {
                            // setTransform receives the rotation and the radius twice, and
                            // multiply then folds in viewMatrix. Transforming the unit axes below
                            // therefore yields this caster's quad directions in one step per axis.
                            context.shadowMatrix.setTransform(shadowCaster.rotation, radius, radius, 0.0F, 0.0F, 0.0F);
                            context.shadowMatrix.multiply(context.viewMatrix);
                            // va becomes the image of (1,0,0) and vb the image of (0,1,0). Because
                            // the corners below are center ± va ± vb, va and vb are each half of
                            // one quad edge.
                            context.shadowMatrix.transformVector(1.0F, 0.0F, 0.0F, va);
                            context.shadowMatrix.transformVector(0.0F, 1.0F, 0.0F, vb);
                            // Each vertex is written as u, v, then x, y, z, then four color bytes,
                            // totaling 24 bytes in the layout initBuffers declares. Reordering
                            // these writes requires changing the offsets there as well.
                            vertexData.writeFloat(0.0F);
                            vertexData.writeFloat(0.0F);
                            // Corner (0,0) is center − va − vb. The next corners are (0,1) at −va
                            // + vb, (1,1) at +va + vb and (1,0) at +va − vb, walking around the
                            // quad so four consecutive vertices outline it.
                            vertexData.writeFloat(tx - va[0] - vb[0]);
                            vertexData.writeFloat(ty - va[1] - vb[1]);
                            vertexData.writeFloat(tz - va[2] - vb[2]);
                            // The color goes out as R, G, B, A, filling the four-byte attribute at
                            // offset 20.
                            vertexData.writeByte(colorR, -765864773);
                            vertexData.writeByte(colorG, -765864773);
                            vertexData.writeByte(colorB, -765864773);
                            vertexData.writeByte(colorA, -765864773);
                            vertexData.writeFloat(0.0F);
                            vertexData.writeFloat(1.0F);
                            vertexData.writeFloat(tx - va[0] + vb[0]);
                            vertexData.writeFloat(ty - va[1] + vb[1]);
                            vertexData.writeFloat(tz - va[2] + vb[2]);
                            vertexData.writeByte(colorR, -765864773);
                            vertexData.writeByte(colorG, -765864773);
                            vertexData.writeByte(colorB, -765864773);
                            vertexData.writeByte(colorA, -765864773);
                            vertexData.writeFloat(1.0F);
                            vertexData.writeFloat(1.0F);
                            vertexData.writeFloat(tx + va[0] + vb[0]);
                            vertexData.writeFloat(ty + va[1] + vb[1]);
                            vertexData.writeFloat(tz + va[2] + vb[2]);
                            vertexData.writeByte(colorR, -765864773);
                            vertexData.writeByte(colorG, -765864773);
                            vertexData.writeByte(colorB, -765864773);
                            vertexData.writeByte(colorA, -765864773);
                            vertexData.writeFloat(1.0F);
                            vertexData.writeFloat(0.0F);
                            vertexData.writeFloat(tx + va[0] - vb[0]);
                            vertexData.writeFloat(ty + va[1] - vb[1]);
                            vertexData.writeFloat(tz + va[2] - vb[2]);
                            vertexData.writeByte(colorR, -765864773);
                            vertexData.writeByte(colorG, -765864773);
                            vertexData.writeByte(colorB, -765864773);
                            vertexData.writeByte(colorA, -765864773);
                        } else {
                            // Unrotated path: the same four uv corners, but the offsets come from
                            // the modelview rows, so the quad lies in the screen plane whatever
                            // the caster's orientation.
                            vertexData.writeFloat(0.0F);
                            vertexData.writeFloat(0.0F);
                            // Corner (0,0) is center − radius·(right+up). Multiplying the sum by
                            // −radius gives the same value as subtracting radius times it.
                            vertexData.writeFloat(tx + sumX * (float) (-radius));
                            vertexData.writeFloat(ty + sumY * (float) (-radius));
                            vertexData.writeFloat(tz + sumZ * (float) (-radius));
                            vertexData.writeByte(colorR, -765864773);
                            vertexData.writeByte(colorG, -765864773);
                            vertexData.writeByte(colorB, -765864773);
                            vertexData.writeByte(colorA, -765864773);
                            vertexData.writeFloat(0.0F);
                            vertexData.writeFloat(1.0F);
                            // Corner (0,1) is center + radius·(up−right), using the precomputed
                            // reversed difference.
                            vertexData.writeFloat(tx + revDiffX * (float) radius);
                            vertexData.writeFloat(ty + revDiffY * (float) radius);
                            vertexData.writeFloat(tz + revDiffZ * (float) radius);
                            vertexData.writeByte(colorR, -765864773);
                            vertexData.writeByte(colorG, -765864773);
                            vertexData.writeByte(colorB, -765864773);
                            vertexData.writeByte(colorA, -765864773);
                            vertexData.writeFloat(1.0F);
                            vertexData.writeFloat(1.0F);
                            // Corner (1,1) is center + radius·(right+up), diagonally opposite the
                            // first corner.
                            vertexData.writeFloat(tx + sumX * (float) radius);
                            vertexData.writeFloat(ty + sumY * (float) radius);
                            vertexData.writeFloat(tz + sumZ * (float) radius);
                            vertexData.writeByte(colorR, -765864773);
                            vertexData.writeByte(colorG, -765864773);
                            vertexData.writeByte(colorB, -765864773);
                            vertexData.writeByte(colorA, -765864773);
                            vertexData.writeFloat(1.0F);
                            vertexData.writeFloat(0.0F);
                            // Corner (1,0) is center + radius·(right−up), which closes the quad
                            // next to the first corner.
                            vertexData.writeFloat(tx + diffX * (float) radius);
                            vertexData.writeFloat(ty + diffY * (float) radius);
                            vertexData.writeFloat(tz + diffZ * (float) radius);
                            vertexData.writeByte(colorR, -765864773);
                            vertexData.writeByte(colorG, -765864773);
                            vertexData.writeByte(colorB, -765864773);
                            vertexData.writeByte(colorA, -765864773);
                        }
                    }
                    // A size above 64 also means this bucket owns a spill row. Its casters are
                    // emitted after the direct ones, from the last stored to the first.
                    if (bucketSizes[b1] > 64) {
                        // Decodes the link written by the binning pass: a size of 64 + k refers to
                        // spill row k − 1, so 65 maps to row 0.
                        int bucketIndex = bucketSizes[b1] - 64 - 1;
                        // The binning pass never fills a row past 768, so itemIndex stays inside
                        // the row's bounds.
                        for (int itemIndex = overflowBucketSizes[bucketIndex] - 1; itemIndex >= 0; itemIndex--) {
                            shadowCaster = overflowBuckets[bucketIndex][itemIndex];
                            // The locals take rotated names here: G from bits 16, B from bits 8
                            // and R from bits 0. They are then written as G, B, R, A, so the bytes
                            // leave in the same order as in the direct loop: bits 16, 8, 0, 24.
                            int color = shadowCaster.width;
                            colorG = (byte) (color >> 16);
                            colorB = (byte) (color >> 8);
                            colorR = (byte) color;
                            colorA = (byte) (color >>> 24);
                            // texCoordY holds x from height, and tx holds z from tileX. They fill
                            // the same float slots that tx and tz fill in the direct loop, so
                            // spill casters are placed by the same rule.
                            texCoordY = shadowCaster.height >> 12;
                            ty = shadowCaster.targetY >> 12;
                            tx = shadowCaster.tileX >> 12;
                            radius = shadowCaster.targetX >> 12;
                            // Same half-edge construction as for direct casters; va and vb are
                            // overwritten for every rotated caster.
                            if (shadowCaster.rotation != 0) {
                                context.shadowMatrix.setTransform(shadowCaster.rotation, radius, radius, 0.0F, 0.0F, 0.0F);
                                context.shadowMatrix.multiply(context.viewMatrix);
                                context.shadowMatrix.transformVector(1.0F, 0.0F, 0.0F, va);
                                context.shadowMatrix.transformVector(0.0F, 1.0F, 0.0F, vb);
                                vertexData.writeFloat(0.0F);
                                vertexData.writeFloat(0.0F);
                                vertexData.writeFloat(texCoordY - va[0] - vb[0]);
                                vertexData.writeFloat(ty - va[1] - vb[1]);
                                vertexData.writeFloat(tx - va[2] - vb[2]);
                                vertexData.writeByte(colorG, -765864773);
                                vertexData.writeByte(colorB, -765864773);
                                vertexData.writeByte(colorR, -765864773);
                                vertexData.writeByte(colorA, -765864773);
                                vertexData.writeFloat(0.0F);
                                vertexData.writeFloat(1.0F);
                                vertexData.writeFloat(texCoordY - va[0] + vb[0]);
                                vertexData.writeFloat(ty - va[1] + vb[1]);
                                vertexData.writeFloat(tx - va[2] + vb[2]);
                                vertexData.writeByte(colorG, -765864773);
                                vertexData.writeByte(colorB, -765864773);
                                vertexData.writeByte(colorR, -765864773);
                                vertexData.writeByte(colorA, -765864773);
                                vertexData.writeFloat(1.0F);
                                vertexData.writeFloat(1.0F);
                                vertexData.writeFloat(texCoordY + va[0] + vb[0]);
                                vertexData.writeFloat(ty + va[1] + vb[1]);
                                vertexData.writeFloat(tx + va[2] + vb[2]);
                                vertexData.writeByte(colorG, -765864773);
                                vertexData.writeByte(colorB, -765864773);
                                vertexData.writeByte(colorR, -765864773);
                                vertexData.writeByte(colorA, -765864773);
                                vertexData.writeFloat(1.0F);
                                vertexData.writeFloat(0.0F);
                                vertexData.writeFloat(texCoordY + va[0] - vb[0]);
                                vertexData.writeFloat(ty + va[1] - vb[1]);
                                vertexData.writeFloat(tx + va[2] - vb[2]);
                                vertexData.writeByte(colorG, -765864773);
                                vertexData.writeByte(colorB, -765864773);
                                vertexData.writeByte(colorR, -765864773);
                                vertexData.writeByte(colorA, -765864773);
                            } else {
                                // Unrotated spill casters use the screen-aligned offsets, written
                                // in the same (0,0), (0,1), (1,1), (1,0) corner order.
                                vertexData.writeFloat(0.0F);
                                vertexData.writeFloat(0.0F);
                                vertexData.writeFloat(texCoordY + sumX * (float) (-radius));
                                vertexData.writeFloat(ty + sumY * (float) (-radius));
                                vertexData.writeFloat(tx + sumZ * (float) (-radius));
                                vertexData.writeByte(colorG, -765864773);
                                vertexData.writeByte(colorB, -765864773);
                                vertexData.writeByte(colorR, -765864773);
                                vertexData.writeByte(colorA, -765864773);
                                vertexData.writeFloat(0.0F);
                                vertexData.writeFloat(1.0F);
                                vertexData.writeFloat(texCoordY + revDiffX * (float) radius);
                                vertexData.writeFloat(ty + revDiffY * (float) radius);
                                vertexData.writeFloat(tx + revDiffZ * (float) radius);
                                vertexData.writeByte(colorG, -765864773);
                                vertexData.writeByte(colorB, -765864773);
                                vertexData.writeByte(colorR, -765864773);
                                vertexData.writeByte(colorA, -765864773);
                                vertexData.writeFloat(1.0F);
                                vertexData.writeFloat(1.0F);
                                vertexData.writeFloat(texCoordY + sumX * (float) radius);
                                vertexData.writeFloat(ty + sumY * (float) radius);
                                vertexData.writeFloat(tx + sumZ * (float) radius);
                                vertexData.writeByte(colorG, -765864773);
                                vertexData.writeByte(colorB, -765864773);
                                vertexData.writeByte(colorR, -765864773);
                                vertexData.writeByte(colorA, -765864773);
                                vertexData.writeFloat(1.0F);
                                vertexData.writeFloat(0.0F);
                                vertexData.writeFloat(texCoordY + diffX * (float) radius);
                                vertexData.writeFloat(ty + diffY * (float) radius);
                                vertexData.writeFloat(tx + diffZ * (float) radius);
                                vertexData.writeByte(colorG, -765864773);
                                vertexData.writeByte(colorB, -765864773);
                                vertexData.writeByte(colorR, -765864773);
                                vertexData.writeByte(colorA, -765864773);
                            }
                        }
                    }
                }
            }
        } else {
            // Little-endian half: same traversal order, same caps and same vertex layout, with
            // every float written by writeFloatLE.
            for (int b = activeBucketCount - 1; b >= 0; b--) {
                // Same cap of 64 direct entries; anything beyond them is reached through the spill
                // link checked after this loop.
                int sz = bucketSizes[b] > 64 ? 64 : bucketSizes[b];
                if (sz > 0) {
                    for (int i = sz - 1; i >= 0; i--) {
                        shadowCaster = buckets[b][i];
                        int color = shadowCaster.width;
                        colorR = (byte) (color >> 16);
                        colorG = (byte) (color >> 8);
                        colorB = (byte) color;
                        colorA = (byte) (color >>> 24);
                        tx = shadowCaster.height >> 12;
                        ty = shadowCaster.targetY >> 12;
                        tz = shadowCaster.tileX >> 12;
                        radius = shadowCaster.targetX >> 12;
                        // Rotated path, built exactly as in the big-endian half.
                        if (shadowCaster.rotation != 0) {
                            context.shadowMatrix.setTransform(shadowCaster.rotation, radius, radius, 0.0F, 0.0F, 0.0F);
                            context.shadowMatrix.multiply(context.viewMatrix);
                            context.shadowMatrix.transformVector(1.0F, 0.0F, 0.0F, va);
                            context.shadowMatrix.transformVector(0.0F, 1.0F, 0.0F, vb);
                            // writeFloatLE replaces writeFloat for the two texture floats and the
                            // three position floats; the color bytes still use writeByte.
                            vertexData.writeFloatLE(0.0F);
                            vertexData.writeFloatLE(0.0F);
                            vertexData.writeFloatLE(tx - va[0] - vb[0]);
                            vertexData.writeFloatLE(ty - va[1] - vb[1]);
                            vertexData.writeFloatLE(tz - va[2] - vb[2]);
                            vertexData.writeByte(colorR, -765864773);
                            vertexData.writeByte(colorG, -765864773);
                            vertexData.writeByte(colorB, -765864773);
                            vertexData.writeByte(colorA, -765864773);
                            vertexData.writeFloatLE(0.0F);
                            vertexData.writeFloatLE(1.0F);
                            vertexData.writeFloatLE(tx - va[0] + vb[0]);
                            vertexData.writeFloatLE(ty - va[1] + vb[1]);
                            vertexData.writeFloatLE(tz - va[2] + vb[2]);
                            vertexData.writeByte(colorR, -765864773);
                            vertexData.writeByte(colorG, -765864773);
                            vertexData.writeByte(colorB, -765864773);
                            vertexData.writeByte(colorA, -765864773);
                            vertexData.writeFloatLE(1.0F);
                            vertexData.writeFloatLE(1.0F);
                            vertexData.writeFloatLE(tx + va[0] + vb[0]);
                            vertexData.writeFloatLE(ty + va[1] + vb[1]);
                            vertexData.writeFloatLE(tz + va[2] + vb[2]);
                            vertexData.writeByte(colorR, -765864773);
                            vertexData.writeByte(colorG, -765864773);
                            vertexData.writeByte(colorB, -765864773);
                            vertexData.writeByte(colorA, -765864773);
                            vertexData.writeFloatLE(1.0F);
                            vertexData.writeFloatLE(0.0F);
                            vertexData.writeFloatLE(tx + va[0] - vb[0]);
                            vertexData.writeFloatLE(ty + va[1] - vb[1]);
                            vertexData.writeFloatLE(tz + va[2] - vb[2]);
                            vertexData.writeByte(colorR, -765864773);
                            vertexData.writeByte(colorG, -765864773);
                            vertexData.writeByte(colorB, -765864773);
                            vertexData.writeByte(colorA, -765864773);
                        } else {
                            // Unrotated little-endian path, with the corners derived as described
                            // above.
                            vertexData.writeFloatLE(0.0F);
                            vertexData.writeFloatLE(0.0F);
                            vertexData.writeFloatLE(tx + sumX * (float) (-radius));
                            vertexData.writeFloatLE(ty + sumY * (float) (-radius));
                            vertexData.writeFloatLE(tz + sumZ * (float) (-radius));
                            vertexData.writeByte(colorR, -765864773);
                            vertexData.writeByte(colorG, -765864773);
                            vertexData.writeByte(colorB, -765864773);
                            vertexData.writeByte(colorA, -765864773);
                            vertexData.writeFloatLE(0.0F);
                            vertexData.writeFloatLE(1.0F);
                            vertexData.writeFloatLE(tx + revDiffX * (float) radius);
                            vertexData.writeFloatLE(ty + revDiffY * (float) radius);
                            vertexData.writeFloatLE(tz + revDiffZ * (float) radius);
                            vertexData.writeByte(colorR, -765864773);
                            vertexData.writeByte(colorG, -765864773);
                            vertexData.writeByte(colorB, -765864773);
                            vertexData.writeByte(colorA, -765864773);
                            vertexData.writeFloatLE(1.0F);
                            vertexData.writeFloatLE(1.0F);
                            vertexData.writeFloatLE(tx + sumX * (float) radius);
                            vertexData.writeFloatLE(ty + sumY * (float) radius);
                            vertexData.writeFloatLE(tz + sumZ * (float) radius);
                            vertexData.writeByte(colorR, -765864773);
                            vertexData.writeByte(colorG, -765864773);
                            vertexData.writeByte(colorB, -765864773);
                            vertexData.writeByte(colorA, -765864773);
                            vertexData.writeFloatLE(1.0F);
                            vertexData.writeFloatLE(0.0F);
                            vertexData.writeFloatLE(tx + diffX * (float) radius);
                            vertexData.writeFloatLE(ty + diffY * (float) radius);
                            vertexData.writeFloatLE(tz + diffZ * (float) radius);
                            vertexData.writeByte(colorR, -765864773);
                            vertexData.writeByte(colorG, -765864773);
                            vertexData.writeByte(colorB, -765864773);
                            vertexData.writeByte(colorA, -765864773);
                        }
                    }
                    // Spill row for this bucket, emitted after its 64 direct casters.
                    if (bucketSizes[b] > 64) {
                        // 65 maps to row 0, 66 to row 1, and so on up to row 63.
                        int bucketIndex = bucketSizes[b] - 64 - 1;
                        for (int itemIndex = overflowBucketSizes[bucketIndex] - 1; itemIndex >= 0; itemIndex--) {
                            shadowCaster = overflowBuckets[bucketIndex][itemIndex];
                            // Rotated local names again; the bytes still leave in bits 16, 8, 0,
                            // 24 order.
                            int color = shadowCaster.width;
                            colorG = (byte) (color >> 16);
                            colorB = (byte) (color >> 8);
                            colorR = (byte) color;
                            colorA = (byte) (color >>> 24);
                            // As in the big-endian spill loop, texCoordY carries x and tx carries
                            // z.
                            texCoordY = shadowCaster.height >> 12;
                            ty = shadowCaster.targetY >> 12;
                            tx = shadowCaster.tileX >> 12;
                            radius = shadowCaster.targetX >> 12;
                            if (shadowCaster.rotation != 0) {
                                context.shadowMatrix.setTransform(shadowCaster.rotation, radius, radius, 0.0F, 0.0F, 0.0F);
                                context.shadowMatrix.multiply(context.viewMatrix);
                                context.shadowMatrix.transformVector(1.0F, 0.0F, 0.0F, va);
                                context.shadowMatrix.transformVector(0.0F, 1.0F, 0.0F, vb);
                                vertexData.writeFloatLE(0.0F);
                                vertexData.writeFloatLE(0.0F);
                                vertexData.writeFloatLE(texCoordY - va[0] - vb[0]);
                                vertexData.writeFloatLE(ty - va[1] - vb[1]);
                                vertexData.writeFloatLE(tx - va[2] - vb[2]);
                                vertexData.writeByte(colorG, -765864773);
                                vertexData.writeByte(colorB, -765864773);
                                vertexData.writeByte(colorR, -765864773);
                                vertexData.writeByte(colorA, -765864773);
                                vertexData.writeFloatLE(0.0F);
                                vertexData.writeFloatLE(1.0F);
                                vertexData.writeFloatLE(texCoordY - va[0] + vb[0]);
                                vertexData.writeFloatLE(ty - va[1] + vb[1]);
                                vertexData.writeFloatLE(tx - va[2] + vb[2]);
                                vertexData.writeByte(colorG, -765864773);
                                vertexData.writeByte(colorB, -765864773);
                                vertexData.writeByte(colorR, -765864773);
                                vertexData.writeByte(colorA, -765864773);
                                vertexData.writeFloatLE(1.0F);
                                vertexData.writeFloatLE(1.0F);
                                vertexData.writeFloatLE(texCoordY + va[0] + vb[0]);
                                vertexData.writeFloatLE(ty + va[1] + vb[1]);
                                vertexData.writeFloatLE(tx + va[2] + vb[2]);
                                vertexData.writeByte(colorG, -765864773);
                                vertexData.writeByte(colorB, -765864773);
                                vertexData.writeByte(colorR, -765864773);
                                vertexData.writeByte(colorA, -765864773);
                                vertexData.writeFloatLE(1.0F);
                                vertexData.writeFloatLE(0.0F);
                                vertexData.writeFloatLE(texCoordY + va[0] - vb[0]);
                                vertexData.writeFloatLE(ty + va[1] - vb[1]);
                                vertexData.writeFloatLE(tx + va[2] - vb[2]);
                                vertexData.writeByte(colorG, -765864773);
                                vertexData.writeByte(colorB, -765864773);
                                vertexData.writeByte(colorR, -765864773);
                                vertexData.writeByte(colorA, -765864773);
                            } else {
                                vertexData.writeFloatLE(0.0F);
                                vertexData.writeFloatLE(0.0F);
                                vertexData.writeFloatLE(texCoordY + sumX * (float) (-radius));
                                vertexData.writeFloatLE(ty + sumY * (float) (-radius));
                                vertexData.writeFloatLE(tx + sumZ * (float) (-radius));
                                vertexData.writeByte(colorG, -765864773);
                                vertexData.writeByte(colorB, -765864773);
                                vertexData.writeByte(colorR, -765864773);
                                vertexData.writeByte(colorA, -765864773);
                                vertexData.writeFloatLE(0.0F);
                                vertexData.writeFloatLE(1.0F);
                                vertexData.writeFloatLE(texCoordY + revDiffX * (float) radius);
                                vertexData.writeFloatLE(ty + revDiffY * (float) radius);
                                vertexData.writeFloatLE(tx + revDiffZ * (float) radius);
                                vertexData.writeByte(colorG, -765864773);
                                vertexData.writeByte(colorB, -765864773);
                                vertexData.writeByte(colorR, -765864773);
                                vertexData.writeByte(colorA, -765864773);
                                vertexData.writeFloatLE(1.0F);
                                vertexData.writeFloatLE(1.0F);
                                vertexData.writeFloatLE(texCoordY + sumX * (float) radius);
                                vertexData.writeFloatLE(ty + sumY * (float) radius);
                                vertexData.writeFloatLE(tx + sumZ * (float) radius);
                                vertexData.writeByte(colorG, -765864773);
                                vertexData.writeByte(colorB, -765864773);
                                vertexData.writeByte(colorR, -765864773);
                                vertexData.writeByte(colorA, -765864773);
                                vertexData.writeFloatLE(1.0F);
                                vertexData.writeFloatLE(0.0F);
                                vertexData.writeFloatLE(texCoordY + diffX * (float) radius);
                                vertexData.writeFloatLE(ty + diffY * (float) radius);
                                vertexData.writeFloatLE(tx + diffZ * (float) radius);
                                vertexData.writeByte(colorG, -765864773);
                                vertexData.writeByte(colorB, -765864773);
                                vertexData.writeByte(colorR, -765864773);
                                vertexData.writeByte(colorA, -765864773);
                            }
                        }
                    }
                }
            }
        }
        // position was reset to 0 at the start of this call. The multiplier is odd, so the product
        // is 0 exactly when position is still 0, and in that case upload, binding and drawing are
        // all skipped.
        if (vertexData.position * -543666943 != 0) {
            // Uploads the filled part of the staging array with the 24-byte stride. It must come
            // before drawArrays, which draws from the buffer.
            vertexBuffer.upload(24, vertexData.buffer, vertexData.position * -543666943);
            // Attaches the three entries from initBuffers to the stream; the second slot gets no
            // entry.
            context.bindAttributes(positionEntry, null, colorEntry, uvEntry);
            // The upload length divided by the 24-byte vertex size is the vertex count. At four
            // vertices per caster, 10 casters give 40 vertices.
            context.drawArrays(7, 0, vertexData.position * -543666943 / 24);
        }
    }

    /**
     * Creates the vertex buffer and three views over it, and must run before any emit call uses
     * them. The views cover 2, 3 and 4 components at offsets 0, 8 and 20, matching the order emit
     * writes: texture coordinates, position, color.
     */
    void initBuffers(OpenGLToolkit context) {
        // 24 is the vertex stride and 196584 equals 24 × 8191, the same 8191 that sizes distances;
        // no initial data is supplied.
        vertexBuffer = context.createVertexBuffer(24, (byte[]) null, 196584, true);
        // Two floats at offset 0, the texture coordinates that begin every vertex.
        uvEntry = new HandlerEntry(vertexBuffer, 5126, 2, 0);
        // Three floats at offset 8, immediately after the two texture floats.
        positionEntry = new HandlerEntry(vertexBuffer, 5126, 3, 8);
        // Four bytes at offset 20, after 8 + 12 bytes of floats, which fills the 24-byte vertex
        // exactly.
        colorEntry = new HandlerEntry(vertexBuffer, 5121, 4, 20);
    }

    /**
     * Alpha threshold captured by endShadowPass before drawing. It is reapplied by beginShadowPass
     * and by runs whose collides flag is true. Being static, it is shared by every instance, and
     * it holds 0.0f until endShadowPass first runs.
     */
    static float savedAlpha;

    /**
     * Restores state after the caster draw: enables blending and lights 0 and 1 again, and resets
     * the alpha threshold to savedAlpha if a run left another value. The render methods call it
     * last.
     */
    void beginShadowPass(OpenGLToolkit context) {
        context.setBlendingEnabled(true);
        // 16384 and 16385 are GL_LIGHT0 and GL_LIGHT1, the same two lights endShadowPass disables.
        OpenGL.glEnable(16384);
        OpenGL.glEnable(16385);
        // setAlphaThreshold is called only when the value differs. After a run with collides false
        // the threshold is 1.0, so this puts the saved value back.
        if (context.alpha != savedAlpha) {
            context.setAlphaThreshold(savedAlpha);
        }
    }

    /**
     * Called first by the render methods to set up the caster draw. It records the current alpha
     * threshold, resets the context, switches off lights 0 and 1 and blending, and fixes the
     * current normal.
     */
    void endShadowPass(OpenGLToolkit context) {
        // Read before resetState, so the value saved is the threshold in force when the render
        // method was entered.
        savedAlpha = context.alpha;
        context.resetState();
        // Lights 0 and 1 stay off while the quads are drawn; beginShadowPass switches them back
        // on.
        OpenGL.glDisable(16384);
        OpenGL.glDisable(16385);
        context.setBlendingEnabled(false);
        // Sets the GL current normal to (0, −1, 0). The vertex layout has no normal attribute, so
        // the quads drawn afterwards all use this one.
        OpenGL.glNormal3f(0.0F, -1.0F, 0.0F);
    }

    /**
     * Per-frame entry point. Without a light matrix it does nothing at all; otherwise it computes
     * each caster's depth, then repeatedly bins one run of casters that share tileY and collides
     * and draws that run. State is changed by endShadowPass before the work and restored by
     * beginShadowPass after it, even when an Exception cuts the work short.
     */
    void renderShadowVolumes(OpenGLToolkit context, ComponentScripts scripts) {
        // With no light matrix there is no depth to sort by, so the state changes are skipped too.
        if (context.lightMatrix != null) {
            endShadowPass(context);
            // Taking values as column-major like the GL arrays, elements 2, 6, 10 and 14 form the
            // third row. The depth below is then the z coordinate of the caster's center after the
            // light transform.
            float zx = context.lightMatrix.values[2];
            float zy = context.lightMatrix.values[6];
            float zz = context.lightMatrix.values[10];
            float zt = context.lightMatrix.values[14];
            // Any Exception thrown while binning or drawing is swallowed by the empty catch, so
            // beginShadowPass still runs. One such case is a list longer than the 8191 entries of
            // distances.
            try {
                int z = 0;
                // minZ starts at Integer.MAX_VALUE but maxZ starts at 0, so maxZ never falls below
                // 0. With depths −50 and −10, the span is 0 − (−50) = 50, not 40.
                int minZ = Integer.MAX_VALUE;
                int maxZ = 0;
                // shadowList.head acts as a sentinel: the casters run from head.next until the
                // walk comes back to head, so an empty list has head.next equal to head.
                Node caster = scripts.shadowList.head;
                Node entry;
                for (entry = caster.next; entry != caster; entry = entry.next) {
                    Particle s = (Particle) entry;
                    // The depth is the dot product of the center (each coordinate >> 12) with the
                    // light row, plus the translation, truncated to int. With row (0,0,1), zt 5
                    // and tileX 40960, the depth is 10 + 5 = 15.
                    int depth = (int) (zx * (float) (s.height >> 12) + zy * (float) (s.targetY >> 12) + zz * (float) (s.tileX >> 12) + zt);
                    if (depth > maxZ) {
                        maxZ = depth;
                    }
                    if (depth < minZ) {
                        minZ = depth;
                    }
                    // z counts casters in list order. The binning pass walks the list again in the
                    // same order with its own z, which keeps distances[z] paired with the right
                    // caster.
                    distances[z++] = depth;
                }
                // Starts as the depth span and becomes the number of buckets used this frame. For
                // an empty list it is 0 − Integer.MAX_VALUE, but the while loop below never runs
                // in that case.
                int bucketCount = maxZ - minZ;
                int shift;
                // Spans up to 1598 get one bucket per depth unit plus two spare; wider spans are
                // divided by a power of two. A span of 100 gives shift 0 and 102 buckets, and a
                // span of 1598 exactly fills 1600.
                if (bucketCount + 2 > 1600) {
                    // Taking floorLog2 as a floor base-2 logarithm with bucketShift 10, a span of
                    // 5000 gives shift 1 + 12 − 10 = 3. bucketCount is then (5000 >> 3) + 2 = 627,
                    // and the shifted span stays below 1024.
                    shift = 1 + SystemInfoReporter.floorLog2(bucketCount, 856025796) - bucketShift;
                    bucketCount = (bucketCount >> shift) + 2;
                } else {
                    shift = 0;
                    bucketCount += 2;
                }
                // Rewinds to the first caster and the first stored depth for the binning pass.
                entry = caster.next;
                z = 0;
                // mat and alpha hold the current run's texture id and flag. −2 and true are
                // overwritten before use because ready starts true.
                int mat = -2;
                boolean alpha = true;
                boolean ready = true;
                // Each pass through this loop handles one run: clear the bins, fill them until the
                // list ends or tileY or collides changes, then set texture and threshold and draw.
                while (entry != caster) {
                    // Spill rows are handed out again from row 0 for every run.
                    overflowCount = 0;
                    // Only the buckets this frame can index are cleared. Entries above bucketCount
                    // keep old counts, and emitShadowQuads never reads past bucketCount.
                    for (int i = 0; i < bucketCount; i++) {
                        bucketSizes[i] = 0;
                    }
                    for (int i = 0; i < 64; i++) {
                        overflowBucketSizes[i] = 0;
                    }
                    // The loop has no initializer, so it resumes at the caster where the previous
                    // run stopped.
                    for (; entry != caster; entry = entry.next) {
                        Particle s = (Particle) entry;
                        // The first caster of a run fixes the run's texture id and collides flag.
                        if (ready) {
                            mat = s.tileY;
                            alpha = s.collides;
                            ready = false;
                        }
                        // A caster with a different tileY or collides ends the run without
                        // advancing entry or z, so the same caster opens the next run with ready
                        // set. For the first caster of any run the values were just copied, so the
                        // test passes.
                        if (z > 0 && (mat != s.tileY || alpha != s.collides)) {
                            ready = true;
                            break;
                        }
                        // Subtraction binds tighter than >>, so this is (depth − minZ) >> shift.
                        // With minZ 100, depth 140 and shift 3, the caster goes to bucket 5.
                        int bucketIndex = distances[z++] - minZ >> shift;
                        // Indexes of 1600 or more are dropped. Given how shift and bucketCount are
                        // chosen above, every index stays below bucketCount.
                        if (bucketIndex < 1600) {
                            // The first 64 casters of a bucket are stored directly.
                            if (bucketSizes[bucketIndex] < 64) {
                                buckets[bucketIndex][bucketSizes[bucketIndex]++] = s;
                            } else {
                                // a full bucket is linked to one of the overflow buckets
                                if (bucketSizes[bucketIndex] == 64) {
                                    // The 65th caster of a bucket needs a fresh spill row; once
                                    // all 64 rows are taken, the caster is dropped. continue still
                                    // advances entry, and z was already incremented, so the two
                                    // stay in step.
                                    if (overflowCount == 64) {
                                        continue;
                                    }
                                    // Claims the next spill row and stores the link in the size.
                                    // The first bucket to fill becomes 64 + 1 = 65, which is row
                                    // 0; the second becomes 66, which is row 1.
                                    overflowCount++;
                                    bucketSizes[bucketIndex] += overflowCount;
                                }
                                // The bucket's row is bucketSizes − 65. Once that row holds 768
                                // casters, further casters for this bucket are dropped.
                                if (overflowBucketSizes[bucketSizes[bucketIndex] - 64 - 1] == 768) {
                                    continue;
                                }
                                // Appends the caster to its bucket's spill row and increments that
                                // row's count.
                                overflowBuckets[bucketSizes[bucketIndex] - 64 - 1][overflowBucketSizes[bucketSizes[bucketIndex] - 64 - 1]++] = s;
                            }
                        }
                    }
                    // tileY is used as the texture id. Any negative value binds −1, so −1, −2 and
                    // so on all lead to the same call.
                    if (mat >= 0) {
                        context.bindTexture(mat);
                    } else {
                        context.bindTexture(-1);
                    }
                    // collides true restores the saved threshold and false forces 1.0. Both
                    // branches skip the call when the context already holds that value.
                    if (alpha) {
                        if (context.alpha != savedAlpha) {
                            context.setAlphaThreshold(savedAlpha);
                        }
                    } else if (context.alpha != 1.0F) {
                        context.setAlphaThreshold(1.0F);
                    }
                    // Draws this run from the bins just filled; the bins must not change between
                    // the fill and this call.
                    emitShadowQuads(context, bucketCount);
                }
            } catch (Exception e) {
            }
            // Restores GL state after the last run, reached both on success and after a swallowed
            // Exception.
            beginShadowPass(context);
            return;
        }
    }

    /**
     * Same buffer and view setup as initBuffers. Calling either one replaces vertexBuffer and all
     * three entries, so the objects from an earlier call are no longer held by these fields.
     */
    void initBuffersB(OpenGLToolkit context) {
        vertexBuffer = context.createVertexBuffer(24, (byte[]) null, 196584, true);
        uvEntry = new HandlerEntry(vertexBuffer, 5126, 2, 0);
        positionEntry = new HandlerEntry(vertexBuffer, 5126, 3, 8);
        colorEntry = new HandlerEntry(vertexBuffer, 5121, 4, 20);
    }

    /**
     * Same steps as renderShadowVolumes, in the same order and with the same limits, drawing each
     * run through emitShadowQuads.
     */
    void renderShadowVolumesB(OpenGLToolkit context, ComponentScripts cscript) {
        if (context.lightMatrix != null) {
            endShadowPass(context);
            // Only these four light-matrix elements feed the depth; the other twelve are not read.
            float zx = context.lightMatrix.values[2];
            float zy = context.lightMatrix.values[6];
            float zz = context.lightMatrix.values[10];
            float zt = context.lightMatrix.values[14];
            try {
                int z = 0;
                int minZ = Integer.MAX_VALUE;
                int maxZ = 0;
                Node caster = cscript.shadowList.head;
                Node entry;
                // First pass over the sentinel-headed list, storing one depth per caster in list
                // order.
                for (entry = caster.next; entry != caster; entry = entry.next) {
                    Particle s = (Particle) entry;
                    // Each node is cast to Particle, and a node of another type throws
                    // ClassCastException, which the catch below swallows.
                    int depth = (int) (zx * (float) (s.height >> 12) + zy * (float) (s.targetY >> 12) + zz * (float) (s.tileX >> 12) + zt);
                    if (depth > maxZ) {
                        maxZ = depth;
                    }
                    if (depth < minZ) {
                        minZ = depth;
                    }
                    // More than 8191 casters overflow distances here, and the rest of the frame's
                    // work is skipped through the catch.
                    distances[z++] = depth;
                }
                int bucketCount = maxZ - minZ;
                int shift;
                // At the threshold, a span of 1598 still gets shift 0 and 1600 buckets, exactly
                // the rows available.
                if (bucketCount + 2 > 1600) {
                    // Taking floorLog2(1599) as 10, a span of 1599 gives shift 1 + 10 − 10 = 1 and
                    // (1599 >> 1) + 2 = 801 buckets, so one more unit of span halves the depth
                    // resolution.
                    shift = 1 + SystemInfoReporter.floorLog2(bucketCount, 926995659) - bucketShift;
                    bucketCount = (bucketCount >> shift) + 2;
                } else {
                    shift = 0;
                    bucketCount += 2;
                }
                entry = caster.next;
                z = 0;
                int mat = -2;
                boolean alpha = true;
                boolean ready = true;
                // Runs continue until the binning loop reaches the sentinel.
                while (entry != caster) {
                    overflowCount = 0;
                    // Clearing stops at bucketCount, which is also the limit passed to
                    // emitShadowQuads below.
                    for (int i = 0; i < bucketCount; i++) {
                        bucketSizes[i] = 0;
                    }
                    for (int i = 0; i < 64; i++) {
                        overflowBucketSizes[i] = 0;
                    }
                    for (; entry != caster; entry = entry.next) {
                        Particle s = (Particle) entry;
                        // The run's texture id and collides flag come from its first caster.
                        if (ready) {
                            mat = s.tileY;
                            alpha = s.collides;
                            ready = false;
                        }
                        // Breaking here leaves entry on the caster that changed, so it is binned
                        // first in the next run.
                        if (z > 0 && (mat != s.tileY || alpha != s.collides)) {
                            ready = true;
                            break;
                        }
                        // dist is the bucket index, (depth − minZ) >> shift; with minZ 0, depth 37
                        // and shift 2 it is 9.
                        int dist = distances[z++] - minZ >> shift;
                        if (dist < 1600) {
                            if (bucketSizes[dist] < 64) {
                                buckets[dist][bucketSizes[dist]++] = s;
                            } else {
                                // Exactly 64 means the bucket has just filled and has no spill row
                                // yet; larger values already carry a link.
                                if (bucketSizes[dist] == 64) {
                                    if (overflowCount == 64) {
                                        continue;
                                    }
                                    overflowCount++;
                                    bucketSizes[dist] += overflowCount;
                                }
                                // A row holding 768 casters drops further casters of its bucket.
                                if (overflowBucketSizes[bucketSizes[dist] - 64 - 1] == 768) {
                                    continue;
                                }
                                overflowBuckets[bucketSizes[dist] - 64 - 1][overflowBucketSizes[bucketSizes[dist] - 64 - 1]++] = s;
                            }
                        }
                    }
                    // Binds the run's texture before drawing, or −1 for a negative id.
                    if (mat >= 0) {
                        context.bindTexture(mat);
                    } else {
                        context.bindTexture(-1);
                    }
                    // Runs with collides true draw under the threshold saved on entry; the others
                    // draw with threshold 1.0.
                    if (alpha) {
                        if (context.alpha != savedAlpha) {
                            context.setAlphaThreshold(savedAlpha);
                        }
                    } else if (context.alpha != 1.0F) {
                        context.setAlphaThreshold(1.0F);
                    }
                    // The draw happens once per run, so a list that alternates texture ids
                    // produces one draw per change.
                    emitShadowQuads(context, bucketCount);
                }
            } catch (Exception e) {
            }
            // Reached after the last run or after a swallowed Exception.
            beginShadowPass(context);
            return;
        }
    }

    /**
     * Same steps as renderShadowVolumes: save state, compute depths, bin and draw run by run
     * through emitShadowQuads, then restore.
     */
    void renderShadowVolumesC(OpenGLToolkit context, ComponentScripts cscript) {
        if (context.lightMatrix != null) {
            endShadowPass(context);
            // Third row of the light matrix, read the same way as in the other render methods.
            float zx = context.lightMatrix.values[2];
            float zy = context.lightMatrix.values[6];
            float zz = context.lightMatrix.values[10];
            float zt = context.lightMatrix.values[14];
            try {
                int z = 0;
                int minZ = Integer.MAX_VALUE;
                int maxZ = 0;
                Node caster = cscript.shadowList.head;
                Node entry;
                for (entry = caster.next; entry != caster; entry = entry.next) {
                    Particle s = (Particle) entry;
                    // Depth per caster: the center coordinates, each shifted right by 12, dotted
                    // with the row, plus zt, truncated toward zero by the int cast.
                    int depth = (int) (zx * (float) (s.height >> 12) + zy * (float) (s.targetY >> 12) + zz * (float) (s.tileX >> 12) + zt);
                    if (depth > maxZ) {
                        maxZ = depth;
                    }
                    if (depth < minZ) {
                        minZ = depth;
                    }
                    // distances is filled in list order for the binning pass to consume in that
                    // same order.
                    distances[z++] = depth;
                }
                int bucketCount = maxZ - minZ;
                int shift;
                // Above 1600, the span is scaled down by a shift; otherwise each depth unit gets
                // its own bucket.
                if (bucketCount + 2 > 1600) {
                    shift = 1 + SystemInfoReporter.floorLog2(bucketCount, 347431445) - bucketShift;
                    bucketCount = (bucketCount >> shift) + 2;
                } else {
                    shift = 0;
                    bucketCount += 2;
                }
                entry = caster.next;
                z = 0;
                int mat = -2;
                boolean alpha = true;
                boolean ready = true;
                // One pass of this loop per run of casters that share tileY and collides.
                while (entry != caster) {
                    overflowCount = 0;
                    // Counts above bucketCount are left as they are; the emit loop stops below
                    // bucketCount.
                    for (int i = 0; i < bucketCount; i++) {
                        bucketSizes[i] = 0;
                    }
                    for (int i = 0; i < 64; i++) {
                        overflowBucketSizes[i] = 0;
                    }
                    // Continues from the caster where the previous run broke off.
                    for (; entry != caster; entry = entry.next) {
                        Particle s = (Particle) entry;
                        if (ready) {
                            mat = s.tileY;
                            alpha = s.collides;
                            ready = false;
                        }
                        // A change in either key closes the run; the caster is not consumed and
                        // starts the next one.
                        if (z > 0 && (mat != s.tileY || alpha != s.collides)) {
                            ready = true;
                            break;
                        }
                        // (depth − minZ) >> shift, since subtraction binds before the shift.
                        int dist = distances[z++] - minZ >> shift;
                        if (dist < 1600) {
                            if (bucketSizes[dist] < 64) {
                                buckets[dist][bucketSizes[dist]++] = s;
                            } else {
                                if (bucketSizes[dist] == 64) {
                                    // With all 64 spill rows in use, a caster for another full
                                    // bucket is dropped.
                                    if (overflowCount == 64) {
                                        continue;
                                    }
                                    overflowCount++;
                                    bucketSizes[dist] += overflowCount;
                                }
                                // Spill row index is bucketSizes − 65; a row holding 768 casters
                                // takes no more.
                                if (overflowBucketSizes[bucketSizes[dist] - 64 - 1] == 768) {
                                    continue;
                                }
                                overflowBuckets[bucketSizes[dist] - 64 - 1][overflowBucketSizes[bucketSizes[dist] - 64 - 1]++] = s;
                            }
                        }
                    }
                    // A non-negative tileY is bound as the texture; anything negative binds −1.
                    if (mat >= 0) {
                        context.bindTexture(mat);
                    } else {
                        context.bindTexture(-1);
                    }
                    // The threshold is only written when it differs from the wanted value.
                    if (alpha) {
                        if (context.alpha != savedAlpha) {
                            context.setAlphaThreshold(savedAlpha);
                        }
                    } else if (context.alpha != 1.0F) {
                        context.setAlphaThreshold(1.0F);
                    }
                    // Emits and draws the casters binned for this run.
                    emitShadowQuads(context, bucketCount);
                }
            } catch (Exception e) {
            }
            // State is restored once, after every run or after an Exception.
            beginShadowPass(context);
            return;
        }
    }

    /**
     * Produces the same vertices and draw as emitShadowQuads for the same bins and GL state, under
     * other local names.
     */
    void emitShadowQuadsB(OpenGLToolkit context, int bucketCount) {
        // Reads the current modelview matrix (GL_MODELVIEW_MATRIX) into the shared 16-float array.
        OpenGL.glGetFloatv(2982, modelViewValues, 0);

        // compute common direction vectors for shadow quad expansion
        float m0 = modelViewValues[0];
        // Elements 4 and 8 complete row 0 with m0; row 1 is read as m1, m5 and m9.
        float m4 = modelViewValues[4];
        float m8 = modelViewValues[8];
        float m1 = modelViewValues[1];
        float m5 = modelViewValues[5];
        float m9 = modelViewValues[9];
        // zu, zv and zz hold right+up; zt, zs and zr hold right−up; zq, zp and zo hold up−right,
        // each later multiplied by the radius.
        float zu = m0 + m1;
        float zv = m4 + m5;
        float zz = m8 + m9;
        float zt = m0 - m1;
        float zs = m4 - m5;
        float zr = m8 - m9;
        float zq = m1 - m0;
        float zp = m5 - m4;
        float zo = m9 - m8;
        // Scratch outputs for the rotated axes, reused by every rotated caster in this call.
        float[] shadowVertex0 = new float[3];
        float[] shadowVertex1 = new float[3];
        // viewMatrix must hold the camera before the first rotated caster multiplies shadowMatrix
        // by it.
        context.viewMatrix.set(context.cameraMatrix);
        // Rewinds the staging buffer; whether anything is drawn depends on position moving off 0.
        vertexData.position = 0;
        float textureCoordX;
        byte colorR;
        byte colorG;
        byte colorB;
        byte colorA;
        float positionX;
        float positionY;
        float positionZ;
        int depthBucketIndex;
        Particle cachedShadowIndex;
        // Float byte order is chosen once per call by the context's endianness flag.
        if (context.bigEndian) {
            for (int bucketIndex = bucketCount - 1; bucketIndex >= 0; bucketIndex--) {
                // Direct entries are capped at 64; a larger size is a link to a spill row.
                int itemCount = bucketSizes[bucketIndex] > 64 ? 64 : bucketSizes[bucketIndex];
                if (itemCount > 0) {
                    for (int itemIndex = itemCount - 1; itemIndex >= 0; itemIndex--) {
                        cachedShadowIndex = buckets[bucketIndex][itemIndex];
                        // Packed ARGB color: red from bits 16 to 23, green from 8 to 15, blue from
                        // 0 to 7, alpha from 24 to 31.
                        int shadowColor = cachedShadowIndex.width;
                        colorR = (byte) (shadowColor >> 16);
                        colorG = (byte) (shadowColor >> 8);
                        colorB = (byte) shadowColor;
                        colorA = (byte) (shadowColor >>> 24);
                        // Center of the quad: height, targetY and tileX with their 12 fractional
                        // bits dropped, so 40960 becomes 10.
                        positionX = cachedShadowIndex.height >> 12;
                        positionY = cachedShadowIndex.targetY >> 12;
                        positionZ = cachedShadowIndex.tileX >> 12;
                        // depthBucketIndex holds targetX >> 12, the radius that scales the quad,
                        // not a bucket index.
                        depthBucketIndex = cachedShadowIndex.targetX >> 12;
                        // Zero rotation uses the screen-aligned offsets; anything else builds axes
                        // through shadowMatrix.
                        if (cachedShadowIndex.rotation != 0) {
                            context.shadowMatrix.setTransform(cachedShadowIndex.rotation, depthBucketIndex, depthBucketIndex, 0.0F, 0.0F, 0.0F);
                            context.shadowMatrix.multiply(context.viewMatrix);
                            context.shadowMatrix.transformVector(1.0F, 0.0F, 0.0F, shadowVertex0);
                            context.shadowMatrix.transformVector(0.0F, 1.0F, 0.0F, shadowVertex1);
                            // Vertex order: two texture floats, three position floats, four color
                            // bytes, 24 bytes in all.
                            vertexData.writeFloat(0.0F);
                            vertexData.writeFloat(0.0F);
                            vertexData.writeFloat(positionX - shadowVertex0[0] - shadowVertex1[0]);
                            vertexData.writeFloat(positionY - shadowVertex0[1] - shadowVertex1[1]);
                            vertexData.writeFloat(positionZ - shadowVertex0[2] - shadowVertex1[2]);
                            vertexData.writeByte(colorR, -765864773);
                            vertexData.writeByte(colorG, -765864773);
                            vertexData.writeByte(colorB, -765864773);
                            vertexData.writeByte(colorA, -765864773);
                            vertexData.writeFloat(0.0F);
                            vertexData.writeFloat(1.0F);
                            vertexData.writeFloat(positionX - shadowVertex0[0] + shadowVertex1[0]);
                            vertexData.writeFloat(positionY - shadowVertex0[1] + shadowVertex1[1]);
                            vertexData.writeFloat(positionZ - shadowVertex0[2] + shadowVertex1[2]);
                            vertexData.writeByte(colorR, -765864773);
                            vertexData.writeByte(colorG, -765864773);
                            vertexData.writeByte(colorB, -765864773);
                            vertexData.writeByte(colorA, -765864773);
                            vertexData.writeFloat(1.0F);
                            vertexData.writeFloat(1.0F);
                            vertexData.writeFloat(positionX + shadowVertex0[0] + shadowVertex1[0]);
                            vertexData.writeFloat(positionY + shadowVertex0[1] + shadowVertex1[1]);
                            vertexData.writeFloat(positionZ + shadowVertex0[2] + shadowVertex1[2]);
                            vertexData.writeByte(colorR, -765864773);
                            vertexData.writeByte(colorG, -765864773);
                            vertexData.writeByte(colorB, -765864773);
                            vertexData.writeByte(colorA, -765864773);
                            vertexData.writeFloat(1.0F);
                            vertexData.writeFloat(0.0F);
                            vertexData.writeFloat(positionX + shadowVertex0[0] - shadowVertex1[0]);
                            vertexData.writeFloat(positionY + shadowVertex0[1] - shadowVertex1[1]);
                            vertexData.writeFloat(positionZ + shadowVertex0[2] - shadowVertex1[2]);
                            vertexData.writeByte(colorR, -765864773);
                            vertexData.writeByte(colorG, -765864773);
                            vertexData.writeByte(colorB, -765864773);
                            vertexData.writeByte(colorA, -765864773);
                        } else {
                            // Unrotated corners run (0,0), (0,1), (1,1), (1,0), at center −
                            // r(right+up), center + r(up−right), center + r(right+up) and center +
                            // r(right−up).
                            vertexData.writeFloat(0.0F);
                            vertexData.writeFloat(0.0F);
                            // With right (1,0,0), up (0,1,0) and radius 3, this first corner is
                            // center + (−3,−3,0).
                            vertexData.writeFloat(positionX + zu * (float) (-depthBucketIndex));
                            vertexData.writeFloat(positionY + zv * (float) (-depthBucketIndex));
                            vertexData.writeFloat(positionZ + zz * (float) (-depthBucketIndex));
                            vertexData.writeByte(colorR, -765864773);
                            vertexData.writeByte(colorG, -765864773);
                            vertexData.writeByte(colorB, -765864773);
                            vertexData.writeByte(colorA, -765864773);
                            vertexData.writeFloat(0.0F);
                            vertexData.writeFloat(1.0F);
                            // Second corner, center + r·(up−right); with the same numbers it is
                            // center + (−3,3,0).
                            vertexData.writeFloat(positionX + zq * (float) depthBucketIndex);
                            vertexData.writeFloat(positionY + zp * (float) depthBucketIndex);
                            vertexData.writeFloat(positionZ + zo * (float) depthBucketIndex);
                            vertexData.writeByte(colorR, -765864773);
                            vertexData.writeByte(colorG, -765864773);
                            vertexData.writeByte(colorB, -765864773);
                            vertexData.writeByte(colorA, -765864773);
                            vertexData.writeFloat(1.0F);
                            vertexData.writeFloat(1.0F);
                            vertexData.writeFloat(positionX + zu * (float) depthBucketIndex);
                            vertexData.writeFloat(positionY + zv * (float) depthBucketIndex);
                            vertexData.writeFloat(positionZ + zz * (float) depthBucketIndex);
                            vertexData.writeByte(colorR, -765864773);
                            vertexData.writeByte(colorG, -765864773);
                            vertexData.writeByte(colorB, -765864773);
                            vertexData.writeByte(colorA, -765864773);
                            vertexData.writeFloat(1.0F);
                            vertexData.writeFloat(0.0F);
                            vertexData.writeFloat(positionX + zt * (float) depthBucketIndex);
                            vertexData.writeFloat(positionY + zs * (float) depthBucketIndex);
                            vertexData.writeFloat(positionZ + zr * (float) depthBucketIndex);
                            vertexData.writeByte(colorR, -765864773);
                            vertexData.writeByte(colorG, -765864773);
                            vertexData.writeByte(colorB, -765864773);
                            vertexData.writeByte(colorA, -765864773);
                        }
                    }
                    // A size above 64 means this bucket's remaining casters are in a spill row.
                    if (bucketSizes[bucketIndex] > 64) {
                        // Size 64 + k selects row k − 1.
                        int overflowBucketIndex = bucketSizes[bucketIndex] - 64 - 1;
                        for (int overflowItemIndex = overflowBucketSizes[overflowBucketIndex] - 1; overflowItemIndex >= 0; overflowItemIndex--) {
                            cachedShadowIndex = overflowBuckets[overflowBucketIndex][overflowItemIndex];
                            // The local names rotate here, but the write order below keeps the
                            // bytes as bits 16, 8, 0, 24, the same as for direct casters.
                            int shadowColor = cachedShadowIndex.width;
                            colorG = (byte) (shadowColor >> 16);
                            colorB = (byte) (shadowColor >> 8);
                            colorR = (byte) shadowColor;
                            colorA = (byte) (shadowColor >>> 24);
                            // textureCoordX holds x from height and positionX holds z from tileX;
                            // both go into the same float slots as the direct loop's x and z.
                            textureCoordX = cachedShadowIndex.height >> 12;
                            positionY = cachedShadowIndex.targetY >> 12;
                            positionX = cachedShadowIndex.tileX >> 12;
                            depthBucketIndex = cachedShadowIndex.targetX >> 12;
                            if (cachedShadowIndex.rotation != 0) {
                                context.shadowMatrix.setTransform(cachedShadowIndex.rotation, depthBucketIndex, depthBucketIndex, 0.0F, 0.0F, 0.0F);
                                context.shadowMatrix.multiply(context.viewMatrix);
                                context.shadowMatrix.transformVector(1.0F, 0.0F, 0.0F, shadowVertex0);
                                context.shadowMatrix.transformVector(0.0F, 1.0F, 0.0F, shadowVertex1);
                                vertexData.writeFloat(0.0F);
                                vertexData.writeFloat(0.0F);
                                vertexData.writeFloat(textureCoordX - shadowVertex0[0] - shadowVertex1[0]);
                                vertexData.writeFloat(positionY - shadowVertex0[1] - shadowVertex1[1]);
                                vertexData.writeFloat(positionX - shadowVertex0[2] - shadowVertex1[2]);
                                vertexData.writeByte(colorG, -765864773);
                                vertexData.writeByte(colorB, -765864773);
                                vertexData.writeByte(colorR, -765864773);
                                vertexData.writeByte(colorA, -765864773);
                                vertexData.writeFloat(0.0F);
                                vertexData.writeFloat(1.0F);
                                vertexData.writeFloat(textureCoordX - shadowVertex0[0] + shadowVertex1[0]);
                                vertexData.writeFloat(positionY - shadowVertex0[1] + shadowVertex1[1]);
                                vertexData.writeFloat(positionX - shadowVertex0[2] + shadowVertex1[2]);
                                vertexData.writeByte(colorG, -765864773);
                                vertexData.writeByte(colorB, -765864773);
                                vertexData.writeByte(colorR, -765864773);
                                vertexData.writeByte(colorA, -765864773);
                                vertexData.writeFloat(1.0F);
                                vertexData.writeFloat(1.0F);
                                vertexData.writeFloat(textureCoordX + shadowVertex0[0] + shadowVertex1[0]);
                                vertexData.writeFloat(positionY + shadowVertex0[1] + shadowVertex1[1]);
                                vertexData.writeFloat(positionX + shadowVertex0[2] + shadowVertex1[2]);
                                vertexData.writeByte(colorG, -765864773);
                                vertexData.writeByte(colorB, -765864773);
                                vertexData.writeByte(colorR, -765864773);
                                vertexData.writeByte(colorA, -765864773);
                                vertexData.writeFloat(1.0F);
                                vertexData.writeFloat(0.0F);
                                vertexData.writeFloat(textureCoordX + shadowVertex0[0] - shadowVertex1[0]);
                                vertexData.writeFloat(positionY + shadowVertex0[1] - shadowVertex1[1]);
                                vertexData.writeFloat(positionX + shadowVertex0[2] - shadowVertex1[2]);
                                vertexData.writeByte(colorG, -765864773);
                                vertexData.writeByte(colorB, -765864773);
                                vertexData.writeByte(colorR, -765864773);
                                vertexData.writeByte(colorA, -765864773);
                            } else {
                                vertexData.writeFloat(0.0F);
                                vertexData.writeFloat(0.0F);
                                vertexData.writeFloat(textureCoordX + zu * (float) (-depthBucketIndex));
                                vertexData.writeFloat(positionY + zv * (float) (-depthBucketIndex));
                                vertexData.writeFloat(positionX + zz * (float) (-depthBucketIndex));
                                vertexData.writeByte(colorG, -765864773);
                                vertexData.writeByte(colorB, -765864773);
                                vertexData.writeByte(colorR, -765864773);
                                vertexData.writeByte(colorA, -765864773);
                                vertexData.writeFloat(0.0F);
                                vertexData.writeFloat(1.0F);
                                vertexData.writeFloat(textureCoordX + zq * (float) depthBucketIndex);
                                vertexData.writeFloat(positionY + zp * (float) depthBucketIndex);
                                vertexData.writeFloat(positionX + zo * (float) depthBucketIndex);
                                vertexData.writeByte(colorG, -765864773);
                                vertexData.writeByte(colorB, -765864773);
                                vertexData.writeByte(colorR, -765864773);
                                vertexData.writeByte(colorA, -765864773);
                                vertexData.writeFloat(1.0F);
                                vertexData.writeFloat(1.0F);
                                vertexData.writeFloat(textureCoordX + zu * (float) depthBucketIndex);
                                vertexData.writeFloat(positionY + zv * (float) depthBucketIndex);
                                vertexData.writeFloat(positionX + zz * (float) depthBucketIndex);
                                vertexData.writeByte(colorG, -765864773);
                                vertexData.writeByte(colorB, -765864773);
                                vertexData.writeByte(colorR, -765864773);
                                vertexData.writeByte(colorA, -765864773);
                                vertexData.writeFloat(1.0F);
                                vertexData.writeFloat(0.0F);
                                vertexData.writeFloat(textureCoordX + zt * (float) depthBucketIndex);
                                vertexData.writeFloat(positionY + zs * (float) depthBucketIndex);
                                vertexData.writeFloat(positionX + zr * (float) depthBucketIndex);
                                vertexData.writeByte(colorG, -765864773);
                                vertexData.writeByte(colorB, -765864773);
                                vertexData.writeByte(colorR, -765864773);
                                vertexData.writeByte(colorA, -765864773);
                            }
                        }
                    }
                }
            }
        } else {
            // Little-endian half: identical traversal, with floats written through writeFloatLE.
            for (int bucketIndex = bucketCount - 1; bucketIndex >= 0; bucketIndex--) {
                int itemCount = bucketSizes[bucketIndex] > 64 ? 64 : bucketSizes[bucketIndex];
                if (itemCount > 0) {
                    for (int itemIndex = itemCount - 1; itemIndex >= 0; itemIndex--) {
                        cachedShadowIndex = buckets[bucketIndex][itemIndex];
                        int shadowColor = cachedShadowIndex.width;
                        colorR = (byte) (shadowColor >> 16);
                        colorG = (byte) (shadowColor >> 8);
                        colorB = (byte) shadowColor;
                        colorA = (byte) (shadowColor >>> 24);
                        positionX = cachedShadowIndex.height >> 12;
                        positionY = cachedShadowIndex.targetY >> 12;
                        positionZ = cachedShadowIndex.tileX >> 12;
                        depthBucketIndex = cachedShadowIndex.targetX >> 12;
                        if (cachedShadowIndex.rotation != 0) {
                            context.shadowMatrix.setTransform(cachedShadowIndex.rotation, depthBucketIndex, depthBucketIndex, 0.0F, 0.0F, 0.0F);
                            context.shadowMatrix.multiply(context.viewMatrix);
                            context.shadowMatrix.transformVector(1.0F, 0.0F, 0.0F, shadowVertex0);
                            context.shadowMatrix.transformVector(0.0F, 1.0F, 0.0F, shadowVertex1);
                            // Same vertex content as the big-endian half; only the float writer
                            // differs.
                            vertexData.writeFloatLE(0.0F);
                            vertexData.writeFloatLE(0.0F);
                            vertexData.writeFloatLE(positionX - shadowVertex0[0] - shadowVertex1[0]);
                            vertexData.writeFloatLE(positionY - shadowVertex0[1] - shadowVertex1[1]);
                            vertexData.writeFloatLE(positionZ - shadowVertex0[2] - shadowVertex1[2]);
                            vertexData.writeByte(colorR, -765864773);
                            vertexData.writeByte(colorG, -765864773);
                            vertexData.writeByte(colorB, -765864773);
                            vertexData.writeByte(colorA, -765864773);
                            vertexData.writeFloatLE(0.0F);
                            vertexData.writeFloatLE(1.0F);
                            vertexData.writeFloatLE(positionX - shadowVertex0[0] + shadowVertex1[0]);
                            vertexData.writeFloatLE(positionY - shadowVertex0[1] + shadowVertex1[1]);
                            vertexData.writeFloatLE(positionZ - shadowVertex0[2] + shadowVertex1[2]);
                            vertexData.writeByte(colorR, -765864773);
                            vertexData.writeByte(colorG, -765864773);
                            vertexData.writeByte(colorB, -765864773);
                            vertexData.writeByte(colorA, -765864773);
                            vertexData.writeFloatLE(1.0F);
                            vertexData.writeFloatLE(1.0F);
                            vertexData.writeFloatLE(positionX + shadowVertex0[0] + shadowVertex1[0]);
                            vertexData.writeFloatLE(positionY + shadowVertex0[1] + shadowVertex1[1]);
                            vertexData.writeFloatLE(positionZ + shadowVertex0[2] + shadowVertex1[2]);
                            vertexData.writeByte(colorR, -765864773);
                            vertexData.writeByte(colorG, -765864773);
                            vertexData.writeByte(colorB, -765864773);
                            vertexData.writeByte(colorA, -765864773);
                            vertexData.writeFloatLE(1.0F);
                            vertexData.writeFloatLE(0.0F);
                            vertexData.writeFloatLE(positionX + shadowVertex0[0] - shadowVertex1[0]);
                            vertexData.writeFloatLE(positionY + shadowVertex0[1] - shadowVertex1[1]);
                            vertexData.writeFloatLE(positionZ + shadowVertex0[2] - shadowVertex1[2]);
                            vertexData.writeByte(colorR, -765864773);
                            vertexData.writeByte(colorG, -765864773);
                            vertexData.writeByte(colorB, -765864773);
                            vertexData.writeByte(colorA, -765864773);
                        } else {
                            vertexData.writeFloatLE(0.0F);
                            vertexData.writeFloatLE(0.0F);
                            vertexData.writeFloatLE(positionX + zu * (float) (-depthBucketIndex));
                            vertexData.writeFloatLE(positionY + zv * (float) (-depthBucketIndex));
                            vertexData.writeFloatLE(positionZ + zz * (float) (-depthBucketIndex));
                            vertexData.writeByte(colorR, -765864773);
                            vertexData.writeByte(colorG, -765864773);
                            vertexData.writeByte(colorB, -765864773);
                            vertexData.writeByte(colorA, -765864773);
                            vertexData.writeFloatLE(0.0F);
                            vertexData.writeFloatLE(1.0F);
                            vertexData.writeFloatLE(positionX + zq * (float) depthBucketIndex);
                            vertexData.writeFloatLE(positionY + zp * (float) depthBucketIndex);
                            vertexData.writeFloatLE(positionZ + zo * (float) depthBucketIndex);
                            vertexData.writeByte(colorR, -765864773);
                            vertexData.writeByte(colorG, -765864773);
                            vertexData.writeByte(colorB, -765864773);
                            vertexData.writeByte(colorA, -765864773);
                            vertexData.writeFloatLE(1.0F);
                            vertexData.writeFloatLE(1.0F);
                            vertexData.writeFloatLE(positionX + zu * (float) depthBucketIndex);
                            vertexData.writeFloatLE(positionY + zv * (float) depthBucketIndex);
                            vertexData.writeFloatLE(positionZ + zz * (float) depthBucketIndex);
                            vertexData.writeByte(colorR, -765864773);
                            vertexData.writeByte(colorG, -765864773);
                            vertexData.writeByte(colorB, -765864773);
                            vertexData.writeByte(colorA, -765864773);
                            vertexData.writeFloatLE(1.0F);
                            vertexData.writeFloatLE(0.0F);
                            vertexData.writeFloatLE(positionX + zt * (float) depthBucketIndex);
                            vertexData.writeFloatLE(positionY + zs * (float) depthBucketIndex);
                            vertexData.writeFloatLE(positionZ + zr * (float) depthBucketIndex);
                            vertexData.writeByte(colorR, -765864773);
                            vertexData.writeByte(colorG, -765864773);
                            vertexData.writeByte(colorB, -765864773);
                            vertexData.writeByte(colorA, -765864773);
                        }
                    }
                    // Spill rows follow the direct entries of the same bucket.
                    if (bucketSizes[bucketIndex] > 64) {
                        int overflowBucketIndex = bucketSizes[bucketIndex] - 64 - 1;
                        for (int overflowItemIndex = overflowBucketSizes[overflowBucketIndex] - 1; overflowItemIndex >= 0; overflowItemIndex--) {
                            cachedShadowIndex = overflowBuckets[overflowBucketIndex][overflowItemIndex];
                            // Same rotated local names as the big-endian spill loop, with the same
                            // byte order on output.
                            int shadowColor = cachedShadowIndex.width;
                            colorG = (byte) (shadowColor >> 16);
                            colorB = (byte) (shadowColor >> 8);
                            colorR = (byte) shadowColor;
                            colorA = (byte) (shadowColor >>> 24);
                            textureCoordX = cachedShadowIndex.height >> 12;
                            positionY = cachedShadowIndex.targetY >> 12;
                            positionX = cachedShadowIndex.tileX >> 12;
                            depthBucketIndex = cachedShadowIndex.targetX >> 12;
                            if (cachedShadowIndex.rotation != 0) {
                                context.shadowMatrix.setTransform(cachedShadowIndex.rotation, depthBucketIndex, depthBucketIndex, 0.0F, 0.0F, 0.0F);
                                context.shadowMatrix.multiply(context.viewMatrix);
                                context.shadowMatrix.transformVector(1.0F, 0.0F, 0.0F, shadowVertex0);
                                context.shadowMatrix.transformVector(0.0F, 1.0F, 0.0F, shadowVertex1);
                                vertexData.writeFloatLE(0.0F);
                                vertexData.writeFloatLE(0.0F);
                                vertexData.writeFloatLE(textureCoordX - shadowVertex0[0] - shadowVertex1[0]);
                                vertexData.writeFloatLE(positionY - shadowVertex0[1] - shadowVertex1[1]);
                                vertexData.writeFloatLE(positionX - shadowVertex0[2] - shadowVertex1[2]);
                                vertexData.writeByte(colorG, -765864773);
                                vertexData.writeByte(colorB, -765864773);
                                vertexData.writeByte(colorR, -765864773);
                                vertexData.writeByte(colorA, -765864773);
                                vertexData.writeFloatLE(0.0F);
                                vertexData.writeFloatLE(1.0F);
                                vertexData.writeFloatLE(textureCoordX - shadowVertex0[0] + shadowVertex1[0]);
                                vertexData.writeFloatLE(positionY - shadowVertex0[1] + shadowVertex1[1]);
                                vertexData.writeFloatLE(positionX - shadowVertex0[2] + shadowVertex1[2]);
                                vertexData.writeByte(colorG, -765864773);
                                vertexData.writeByte(colorB, -765864773);
                                vertexData.writeByte(colorR, -765864773);
                                vertexData.writeByte(colorA, -765864773);
                                vertexData.writeFloatLE(1.0F);
                                vertexData.writeFloatLE(1.0F);
                                vertexData.writeFloatLE(textureCoordX + shadowVertex0[0] + shadowVertex1[0]);
                                vertexData.writeFloatLE(positionY + shadowVertex0[1] + shadowVertex1[1]);
                                vertexData.writeFloatLE(positionX + shadowVertex0[2] + shadowVertex1[2]);
                                vertexData.writeByte(colorG, -765864773);
                                vertexData.writeByte(colorB, -765864773);
                                vertexData.writeByte(colorR, -765864773);
                                vertexData.writeByte(colorA, -765864773);
                                vertexData.writeFloatLE(1.0F);
                                vertexData.writeFloatLE(0.0F);
                                vertexData.writeFloatLE(textureCoordX + shadowVertex0[0] - shadowVertex1[0]);
                                vertexData.writeFloatLE(positionY + shadowVertex0[1] - shadowVertex1[1]);
                                vertexData.writeFloatLE(positionX + shadowVertex0[2] - shadowVertex1[2]);
                                vertexData.writeByte(colorG, -765864773);
                                vertexData.writeByte(colorB, -765864773);
                                vertexData.writeByte(colorR, -765864773);
                                vertexData.writeByte(colorA, -765864773);
                            } else {
                                vertexData.writeFloatLE(0.0F);
                                vertexData.writeFloatLE(0.0F);
                                vertexData.writeFloatLE(textureCoordX + zu * (float) (-depthBucketIndex));
                                vertexData.writeFloatLE(positionY + zv * (float) (-depthBucketIndex));
                                vertexData.writeFloatLE(positionX + zz * (float) (-depthBucketIndex));
                                vertexData.writeByte(colorG, -765864773);
                                vertexData.writeByte(colorB, -765864773);
                                vertexData.writeByte(colorR, -765864773);
                                vertexData.writeByte(colorA, -765864773);
                                vertexData.writeFloatLE(0.0F);
                                vertexData.writeFloatLE(1.0F);
                                vertexData.writeFloatLE(textureCoordX + zq * (float) depthBucketIndex);
                                vertexData.writeFloatLE(positionY + zp * (float) depthBucketIndex);
                                vertexData.writeFloatLE(positionX + zo * (float) depthBucketIndex);
                                vertexData.writeByte(colorG, -765864773);
                                vertexData.writeByte(colorB, -765864773);
                                vertexData.writeByte(colorR, -765864773);
                                vertexData.writeByte(colorA, -765864773);
                                vertexData.writeFloatLE(1.0F);
                                vertexData.writeFloatLE(1.0F);
                                vertexData.writeFloatLE(textureCoordX + zu * (float) depthBucketIndex);
                                vertexData.writeFloatLE(positionY + zv * (float) depthBucketIndex);
                                vertexData.writeFloatLE(positionX + zz * (float) depthBucketIndex);
                                vertexData.writeByte(colorG, -765864773);
                                vertexData.writeByte(colorB, -765864773);
                                vertexData.writeByte(colorR, -765864773);
                                vertexData.writeByte(colorA, -765864773);
                                vertexData.writeFloatLE(1.0F);
                                vertexData.writeFloatLE(0.0F);
                                vertexData.writeFloatLE(textureCoordX + zt * (float) depthBucketIndex);
                                vertexData.writeFloatLE(positionY + zs * (float) depthBucketIndex);
                                vertexData.writeFloatLE(positionX + zr * (float) depthBucketIndex);
                                vertexData.writeByte(colorG, -765864773);
                                vertexData.writeByte(colorB, -765864773);
                                vertexData.writeByte(colorR, -765864773);
                                vertexData.writeByte(colorA, -765864773);
                            }
                        }
                    }
                }
            }
        }
        // position is 0 exactly when nothing was written after the reset; the multiplier is odd,
        // so the product is 0 only then.
        if (vertexData.position * -543666943 != 0) {
            // Upload comes first, so the draw reads this run's vertices.
            vertexBuffer.upload(24, vertexData.buffer, vertexData.position * -543666943);
            context.bindAttributes(positionEntry, null, colorEntry, uvEntry);
            // Vertex count is the upload length over the 24-byte stride, four vertices per caster.
            context.drawArrays(7, 0, vertexData.position * -543666943 / 24);
        }
    }

    /**
     * Produces the same vertices and draw as emitShadowQuads for the same bins and GL state, under
     * other local names.
     */
    void emitShadowQuadsC(OpenGLToolkit context, int bucketCount) {
        // Reads the current GL modelview matrix, column-major, into modelViewValues.
        OpenGL.glGetFloatv(2982, modelViewValues, 0);
        float m0 = modelViewValues[0];
        float m4 = modelViewValues[4];
        float m8 = modelViewValues[8];
        float m1 = modelViewValues[1];
        float m5 = modelViewValues[5];
        float m9 = modelViewValues[9];
        // Same nine precomputed offsets as in emitShadowQuads: right+up, right−up and up−right.
        float zu = m0 + m1;
        float zv = m4 + m5;
        float zz = m8 + m9;
        float zt = m0 - m1;
        float zs = m4 - m5;
        float zr = m8 - m9;
        float zq = m1 - m0;
        float zp = m5 - m4;
        float zo = m9 - m8;
        float[] shadowVertex0 = new float[3];
        float[] shadowVertex1 = new float[3];
        // Sets viewMatrix to the camera before any caster multiplies shadowMatrix by it.
        context.viewMatrix.set(context.cameraMatrix);
        // Starts the staging buffer at offset 0 for this run.
        vertexData.position = 0;
        byte colorR;
        byte colorG;
        byte colorB;
        byte colorA;
        float vb;
        float va;
        float positionZ;
        int zc;
        Particle b;
        // The endianness flag picks writeFloat or writeFloatLE for every float in the call.
        if (context.bigEndian) {
            for (int buckIndex = bucketCount - 1; buckIndex >= 0; buckIndex--) {
                // buckSize is the direct count, at most 64 even when the stored size encodes a
                // spill link.
                int buckSize = bucketSizes[buckIndex] > 64 ? 64 : bucketSizes[buckIndex];
                if (buckSize > 0) {
                    for (int n = buckSize - 1; n >= 0; n--) {
                        b = buckets[buckIndex][n];
                        // Color packed as ARGB in width, split into four bytes.
                        int color = b.width;
                        colorR = (byte) (color >> 16);
                        colorG = (byte) (color >> 8);
                        colorB = (byte) color;
                        colorA = (byte) (color >>> 24);
                        // The float local vb holds x from height and va holds y from targetY;
                        // positionZ holds z from tileX.
                        vb = b.height >> 12;
                        va = b.targetY >> 12;
                        positionZ = b.tileX >> 12;
                        // zc holds targetX >> 12, the radius.
                        zc = b.targetX >> 12;
                        // Nonzero rotation builds two half-edge vectors through shadowMatrix; zero
                        // uses the screen axes.
                        if (b.rotation != 0) {
                            context.shadowMatrix.setTransform(b.rotation, zc, zc, 0.0F, 0.0F, 0.0F);
                            context.shadowMatrix.multiply(context.viewMatrix);
                            context.shadowMatrix.transformVector(1.0F, 0.0F, 0.0F, shadowVertex0);
                            context.shadowMatrix.transformVector(0.0F, 1.0F, 0.0F, shadowVertex1);
                            // Texture coordinate (0,0) goes with corner center − half-edge x −
                            // half-edge y.
                            vertexData.writeFloat(0.0F);
                            vertexData.writeFloat(0.0F);
                            vertexData.writeFloat(vb - shadowVertex0[0] - shadowVertex1[0]);
                            vertexData.writeFloat(va - shadowVertex0[1] - shadowVertex1[1]);
                            vertexData.writeFloat(positionZ - shadowVertex0[2] - shadowVertex1[2]);
                            vertexData.writeByte(colorR, -765864773);
                            vertexData.writeByte(colorG, -765864773);
                            vertexData.writeByte(colorB, -765864773);
                            vertexData.writeByte(colorA, -765864773);
                            vertexData.writeFloat(0.0F);
                            vertexData.writeFloat(1.0F);
                            vertexData.writeFloat(vb - shadowVertex0[0] + shadowVertex1[0]);
                            vertexData.writeFloat(va - shadowVertex0[1] + shadowVertex1[1]);
                            vertexData.writeFloat(positionZ - shadowVertex0[2] + shadowVertex1[2]);
                            vertexData.writeByte(colorR, -765864773);
                            vertexData.writeByte(colorG, -765864773);
                            vertexData.writeByte(colorB, -765864773);
                            vertexData.writeByte(colorA, -765864773);
                            vertexData.writeFloat(1.0F);
                            vertexData.writeFloat(1.0F);
                            vertexData.writeFloat(vb + shadowVertex0[0] + shadowVertex1[0]);
                            vertexData.writeFloat(va + shadowVertex0[1] + shadowVertex1[1]);
                            vertexData.writeFloat(positionZ + shadowVertex0[2] + shadowVertex1[2]);
                            vertexData.writeByte(colorR, -765864773);
                            vertexData.writeByte(colorG, -765864773);
                            vertexData.writeByte(colorB, -765864773);
                            vertexData.writeByte(colorA, -765864773);
                            vertexData.writeFloat(1.0F);
                            vertexData.writeFloat(0.0F);
                            vertexData.writeFloat(vb + shadowVertex0[0] - shadowVertex1[0]);
                            vertexData.writeFloat(va + shadowVertex0[1] - shadowVertex1[1]);
                            vertexData.writeFloat(positionZ + shadowVertex0[2] - shadowVertex1[2]);
                            vertexData.writeByte(colorR, -765864773);
                            vertexData.writeByte(colorG, -765864773);
                            vertexData.writeByte(colorB, -765864773);
                            vertexData.writeByte(colorA, -765864773);
                        } else {
                            vertexData.writeFloat(0.0F);
                            vertexData.writeFloat(0.0F);
                            // Unrotated first corner, center − zc·(right+up).
                            vertexData.writeFloat(vb + zu * (float) (-zc));
                            vertexData.writeFloat(va + zv * (float) (-zc));
                            vertexData.writeFloat(positionZ + zz * (float) (-zc));
                            vertexData.writeByte(colorR, -765864773);
                            vertexData.writeByte(colorG, -765864773);
                            vertexData.writeByte(colorB, -765864773);
                            vertexData.writeByte(colorA, -765864773);
                            vertexData.writeFloat(0.0F);
                            vertexData.writeFloat(1.0F);
                            // Second corner uses up−right, so it lies opposite the fourth corner
                            // across the center.
                            vertexData.writeFloat(vb + zq * (float) zc);
                            vertexData.writeFloat(va + zp * (float) zc);
                            vertexData.writeFloat(positionZ + zo * (float) zc);
                            vertexData.writeByte(colorR, -765864773);
                            vertexData.writeByte(colorG, -765864773);
                            vertexData.writeByte(colorB, -765864773);
                            vertexData.writeByte(colorA, -765864773);
                            vertexData.writeFloat(1.0F);
                            vertexData.writeFloat(1.0F);
                            vertexData.writeFloat(vb + zu * (float) zc);
                            vertexData.writeFloat(va + zv * (float) zc);
                            vertexData.writeFloat(positionZ + zz * (float) zc);
                            vertexData.writeByte(colorR, -765864773);
                            vertexData.writeByte(colorG, -765864773);
                            vertexData.writeByte(colorB, -765864773);
                            vertexData.writeByte(colorA, -765864773);
                            vertexData.writeFloat(1.0F);
                            vertexData.writeFloat(0.0F);
                            vertexData.writeFloat(vb + zt * (float) zc);
                            vertexData.writeFloat(va + zs * (float) zc);
                            vertexData.writeFloat(positionZ + zr * (float) zc);
                            vertexData.writeByte(colorR, -765864773);
                            vertexData.writeByte(colorG, -765864773);
                            vertexData.writeByte(colorB, -765864773);
                            vertexData.writeByte(colorA, -765864773);
                        }
                    }
                    // Spill row check for buckets that received more than 64 casters.
                    if (bucketSizes[buckIndex] > 64) {
                        // i is the row index, bucketSizes − 65.
                        int i = bucketSizes[buckIndex] - 64 - 1;
                        for (int j = overflowBucketSizes[i] - 1; j >= 0; j--) {
                            Particle s = overflowBuckets[i][j];
                            int color = s.width;
                            // Local names are rotated, but the output order G, B, R, A still emits
                            // bits 16, 8, 0, 24.
                            colorG = (byte) (color >> 16);
                            colorB = (byte) (color >> 8);
                            colorR = (byte) color;
                            colorA = (byte) (color >>> 24);
                            // Here the center is read straight into vb, va and positionZ, the same
                            // slots the direct loop uses.
                            vb = s.height >> 12;
                            va = s.targetY >> 12;
                            positionZ = s.tileX >> 12;
                            zc = s.targetX >> 12;
                            if (s.rotation != 0) {
                                context.shadowMatrix.setTransform(s.rotation, zc, zc, 0.0F, 0.0F, 0.0F);
                                context.shadowMatrix.multiply(context.viewMatrix);
                                context.shadowMatrix.transformVector(1.0F, 0.0F, 0.0F, shadowVertex0);
                                context.shadowMatrix.transformVector(0.0F, 1.0F, 0.0F, shadowVertex1);
                                vertexData.writeFloat(0.0F);
                                vertexData.writeFloat(0.0F);
                                vertexData.writeFloat(vb - shadowVertex0[0] - shadowVertex1[0]);
                                vertexData.writeFloat(va - shadowVertex0[1] - shadowVertex1[1]);
                                vertexData.writeFloat(positionZ - shadowVertex0[2] - shadowVertex1[2]);
                                vertexData.writeByte(colorG, -765864773);
                                vertexData.writeByte(colorB, -765864773);
                                vertexData.writeByte(colorR, -765864773);
                                vertexData.writeByte(colorA, -765864773);
                                vertexData.writeFloat(0.0F);
                                vertexData.writeFloat(1.0F);
                                vertexData.writeFloat(vb - shadowVertex0[0] + shadowVertex1[0]);
                                vertexData.writeFloat(va - shadowVertex0[1] + shadowVertex1[1]);
                                vertexData.writeFloat(positionZ - shadowVertex0[2] + shadowVertex1[2]);
                                vertexData.writeByte(colorG, -765864773);
                                vertexData.writeByte(colorB, -765864773);
                                vertexData.writeByte(colorR, -765864773);
                                vertexData.writeByte(colorA, -765864773);
                                vertexData.writeFloat(1.0F);
                                vertexData.writeFloat(1.0F);
                                vertexData.writeFloat(vb + shadowVertex0[0] + shadowVertex1[0]);
                                vertexData.writeFloat(va + shadowVertex0[1] + shadowVertex1[1]);
                                vertexData.writeFloat(positionZ + shadowVertex0[2] + shadowVertex1[2]);
                                vertexData.writeByte(colorG, -765864773);
                                vertexData.writeByte(colorB, -765864773);
                                vertexData.writeByte(colorR, -765864773);
                                vertexData.writeByte(colorA, -765864773);
                                vertexData.writeFloat(1.0F);
                                vertexData.writeFloat(0.0F);
                                vertexData.writeFloat(vb + shadowVertex0[0] - shadowVertex1[0]);
                                vertexData.writeFloat(va + shadowVertex0[1] - shadowVertex1[1]);
                                vertexData.writeFloat(positionZ + shadowVertex0[2] - shadowVertex1[2]);
                                vertexData.writeByte(colorG, -765864773);
                                vertexData.writeByte(colorB, -765864773);
                                vertexData.writeByte(colorR, -765864773);
                                vertexData.writeByte(colorA, -765864773);
                            } else {
                                vertexData.writeFloat(0.0F);
                                vertexData.writeFloat(0.0F);
                                vertexData.writeFloat(vb + zu * (float) (-zc));
                                vertexData.writeFloat(va + zv * (float) (-zc));
                                vertexData.writeFloat(positionZ + zz * (float) (-zc));
                                vertexData.writeByte(colorG, -765864773);
                                vertexData.writeByte(colorB, -765864773);
                                vertexData.writeByte(colorR, -765864773);
                                vertexData.writeByte(colorA, -765864773);
                                vertexData.writeFloat(0.0F);
                                vertexData.writeFloat(1.0F);
                                vertexData.writeFloat(vb + zq * (float) zc);
                                vertexData.writeFloat(va + zp * (float) zc);
                                vertexData.writeFloat(positionZ + zo * (float) zc);
                                vertexData.writeByte(colorG, -765864773);
                                vertexData.writeByte(colorB, -765864773);
                                vertexData.writeByte(colorR, -765864773);
                                vertexData.writeByte(colorA, -765864773);
                                vertexData.writeFloat(1.0F);
                                vertexData.writeFloat(1.0F);
                                vertexData.writeFloat(vb + zu * (float) zc);
                                vertexData.writeFloat(va + zv * (float) zc);
                                vertexData.writeFloat(positionZ + zz * (float) zc);
                                vertexData.writeByte(colorG, -765864773);
                                vertexData.writeByte(colorB, -765864773);
                                vertexData.writeByte(colorR, -765864773);
                                vertexData.writeByte(colorA, -765864773);
                                vertexData.writeFloat(1.0F);
                                vertexData.writeFloat(0.0F);
                                vertexData.writeFloat(vb + zt * (float) zc);
                                vertexData.writeFloat(va + zs * (float) zc);
                                vertexData.writeFloat(positionZ + zr * (float) zc);
                                vertexData.writeByte(colorG, -765864773);
                                vertexData.writeByte(colorB, -765864773);
                                vertexData.writeByte(colorR, -765864773);
                                vertexData.writeByte(colorA, -765864773);
                            }
                        }
                    }
                }
            }
        } else {
            // Little-endian half with the same traversal and corner rules.
            for (int buckIndex = bucketCount - 1; buckIndex >= 0; buckIndex--) {
                int buckSize = bucketSizes[buckIndex] > 64 ? 64 : bucketSizes[buckIndex];
                if (buckSize > 0) {
                    for (int n = buckSize - 1; n >= 0; n--) {
                        b = buckets[buckIndex][n];
                        int color = b.width;
                        colorR = (byte) (color >> 16);
                        colorG = (byte) (color >> 8);
                        colorB = (byte) color;
                        colorA = (byte) (color >>> 24);
                        vb = b.height >> 12;
                        va = b.targetY >> 12;
                        positionZ = b.tileX >> 12;
                        zc = b.targetX >> 12;
                        if (b.rotation != 0) {
                            context.shadowMatrix.setTransform(b.rotation, zc, zc, 0.0F, 0.0F, 0.0F);
                            context.shadowMatrix.multiply(context.viewMatrix);
                            context.shadowMatrix.transformVector(1.0F, 0.0F, 0.0F, shadowVertex0);
                            context.shadowMatrix.transformVector(0.0F, 1.0F, 0.0F, shadowVertex1);
                            // writeFloatLE replaces writeFloat for texture coordinates and
                            // position.
                            vertexData.writeFloatLE(0.0F);
                            vertexData.writeFloatLE(0.0F);
                            vertexData.writeFloatLE(vb - shadowVertex0[0] - shadowVertex1[0]);
                            vertexData.writeFloatLE(va - shadowVertex0[1] - shadowVertex1[1]);
                            vertexData.writeFloatLE(positionZ - shadowVertex0[2] - shadowVertex1[2]);
                            vertexData.writeByte(colorR, -765864773);
                            vertexData.writeByte(colorG, -765864773);
                            vertexData.writeByte(colorB, -765864773);
                            vertexData.writeByte(colorA, -765864773);
                            vertexData.writeFloatLE(0.0F);
                            vertexData.writeFloatLE(1.0F);
                            vertexData.writeFloatLE(vb - shadowVertex0[0] + shadowVertex1[0]);
                            vertexData.writeFloatLE(va - shadowVertex0[1] + shadowVertex1[1]);
                            vertexData.writeFloatLE(positionZ - shadowVertex0[2] + shadowVertex1[2]);
                            vertexData.writeByte(colorR, -765864773);
                            vertexData.writeByte(colorG, -765864773);
                            vertexData.writeByte(colorB, -765864773);
                            vertexData.writeByte(colorA, -765864773);
                            vertexData.writeFloatLE(1.0F);
                            vertexData.writeFloatLE(1.0F);
                            vertexData.writeFloatLE(vb + shadowVertex0[0] + shadowVertex1[0]);
                            vertexData.writeFloatLE(va + shadowVertex0[1] + shadowVertex1[1]);
                            vertexData.writeFloatLE(positionZ + shadowVertex0[2] + shadowVertex1[2]);
                            vertexData.writeByte(colorR, -765864773);
                            vertexData.writeByte(colorG, -765864773);
                            vertexData.writeByte(colorB, -765864773);
                            vertexData.writeByte(colorA, -765864773);
                            vertexData.writeFloatLE(1.0F);
                            vertexData.writeFloatLE(0.0F);
                            vertexData.writeFloatLE(vb + shadowVertex0[0] - shadowVertex1[0]);
                            vertexData.writeFloatLE(va + shadowVertex0[1] - shadowVertex1[1]);
                            vertexData.writeFloatLE(positionZ + shadowVertex0[2] - shadowVertex1[2]);
                            vertexData.writeByte(colorR, -765864773);
                            vertexData.writeByte(colorG, -765864773);
                            vertexData.writeByte(colorB, -765864773);
                            vertexData.writeByte(colorA, -765864773);
                        } else {
                            vertexData.writeFloatLE(0.0F);
                            vertexData.writeFloatLE(0.0F);
                            vertexData.writeFloatLE(vb + zu * (float) (-zc));
                            vertexData.writeFloatLE(va + zv * (float) (-zc));
                            vertexData.writeFloatLE(positionZ + zz * (float) (-zc));
                            vertexData.writeByte(colorR, -765864773);
                            vertexData.writeByte(colorG, -765864773);
                            vertexData.writeByte(colorB, -765864773);
                            vertexData.writeByte(colorA, -765864773);
                            vertexData.writeFloatLE(0.0F);
                            vertexData.writeFloatLE(1.0F);
                            vertexData.writeFloatLE(vb + zq * (float) zc);
                            vertexData.writeFloatLE(va + zp * (float) zc);
                            vertexData.writeFloatLE(positionZ + zo * (float) zc);
                            vertexData.writeByte(colorR, -765864773);
                            vertexData.writeByte(colorG, -765864773);
                            vertexData.writeByte(colorB, -765864773);
                            vertexData.writeByte(colorA, -765864773);
                            vertexData.writeFloatLE(1.0F);
                            vertexData.writeFloatLE(1.0F);
                            vertexData.writeFloatLE(vb + zu * (float) zc);
                            vertexData.writeFloatLE(va + zv * (float) zc);
                            vertexData.writeFloatLE(positionZ + zz * (float) zc);
                            vertexData.writeByte(colorR, -765864773);
                            vertexData.writeByte(colorG, -765864773);
                            vertexData.writeByte(colorB, -765864773);
                            vertexData.writeByte(colorA, -765864773);
                            vertexData.writeFloatLE(1.0F);
                            vertexData.writeFloatLE(0.0F);
                            vertexData.writeFloatLE(vb + zt * (float) zc);
                            vertexData.writeFloatLE(va + zs * (float) zc);
                            vertexData.writeFloatLE(positionZ + zr * (float) zc);
                            vertexData.writeByte(colorR, -765864773);
                            vertexData.writeByte(colorG, -765864773);
                            vertexData.writeByte(colorB, -765864773);
                            vertexData.writeByte(colorA, -765864773);
                        }
                    }
                    // Spill casters are emitted after the bucket's direct ones, from the last
                    // stored to the first.
                    if (bucketSizes[buckIndex] > 64) {
                        int i = bucketSizes[buckIndex] - 64 - 1;
                        for (int j = overflowBucketSizes[i] - 1; j >= 0; j--) {
                            Particle s = overflowBuckets[i][j];
                            int color = s.width;
                            // Same byte order on output as the direct loop, despite the rotated
                            // local names.
                            colorG = (byte) (color >> 16);
                            colorB = (byte) (color >> 8);
                            colorR = (byte) color;
                            colorA = (byte) (color >>> 24);
                            vb = s.height >> 12;
                            va = s.targetY >> 12;
                            positionZ = s.tileX >> 12;
                            zc = s.targetX >> 12;
                            if (s.rotation != 0) {
                                context.shadowMatrix.setTransform(s.rotation, zc, zc, 0.0F, 0.0F, 0.0F);
                                context.shadowMatrix.multiply(context.viewMatrix);
                                context.shadowMatrix.transformVector(1.0F, 0.0F, 0.0F, shadowVertex0);
                                context.shadowMatrix.transformVector(0.0F, 1.0F, 0.0F, shadowVertex1);
                                vertexData.writeFloatLE(0.0F);
                                vertexData.writeFloatLE(0.0F);
                                vertexData.writeFloatLE(vb - shadowVertex0[0] - shadowVertex1[0]);
                                vertexData.writeFloatLE(va - shadowVertex0[1] - shadowVertex1[1]);
                                vertexData.writeFloatLE(positionZ - shadowVertex0[2] - shadowVertex1[2]);
                                vertexData.writeByte(colorG, -765864773);
                                vertexData.writeByte(colorB, -765864773);
                                vertexData.writeByte(colorR, -765864773);
                                vertexData.writeByte(colorA, -765864773);
                                vertexData.writeFloatLE(0.0F);
                                vertexData.writeFloatLE(1.0F);
                                vertexData.writeFloatLE(vb - shadowVertex0[0] + shadowVertex1[0]);
                                vertexData.writeFloatLE(va - shadowVertex0[1] + shadowVertex1[1]);
                                vertexData.writeFloatLE(positionZ - shadowVertex0[2] + shadowVertex1[2]);
                                vertexData.writeByte(colorG, -765864773);
                                vertexData.writeByte(colorB, -765864773);
                                vertexData.writeByte(colorR, -765864773);
                                vertexData.writeByte(colorA, -765864773);
                                vertexData.writeFloatLE(1.0F);
                                vertexData.writeFloatLE(1.0F);
                                vertexData.writeFloatLE(vb + shadowVertex0[0] + shadowVertex1[0]);
                                vertexData.writeFloatLE(va + shadowVertex0[1] + shadowVertex1[1]);
                                vertexData.writeFloatLE(positionZ + shadowVertex0[2] + shadowVertex1[2]);
                                vertexData.writeByte(colorG, -765864773);
                                vertexData.writeByte(colorB, -765864773);
                                vertexData.writeByte(colorR, -765864773);
                                vertexData.writeByte(colorA, -765864773);
                                vertexData.writeFloatLE(1.0F);
                                vertexData.writeFloatLE(0.0F);
                                vertexData.writeFloatLE(vb + shadowVertex0[0] - shadowVertex1[0]);
                                vertexData.writeFloatLE(va + shadowVertex0[1] - shadowVertex1[1]);
                                vertexData.writeFloatLE(positionZ + shadowVertex0[2] - shadowVertex1[2]);
                                vertexData.writeByte(colorG, -765864773);
                                vertexData.writeByte(colorB, -765864773);
                                vertexData.writeByte(colorR, -765864773);
                                vertexData.writeByte(colorA, -765864773);
                            } else {
                                vertexData.writeFloatLE(0.0F);
                                vertexData.writeFloatLE(0.0F);
                                vertexData.writeFloatLE(vb + zu * (float) (-zc));
                                vertexData.writeFloatLE(va + zv * (float) (-zc));
                                vertexData.writeFloatLE(positionZ + zz * (float) (-zc));
                                vertexData.writeByte(colorG, -765864773);
                                vertexData.writeByte(colorB, -765864773);
                                vertexData.writeByte(colorR, -765864773);
                                vertexData.writeByte(colorA, -765864773);
                                vertexData.writeFloatLE(0.0F);
                                vertexData.writeFloatLE(1.0F);
                                vertexData.writeFloatLE(vb + zq * (float) zc);
                                vertexData.writeFloatLE(va + zp * (float) zc);
                                vertexData.writeFloatLE(positionZ + zo * (float) zc);
                                vertexData.writeByte(colorG, -765864773);
                                vertexData.writeByte(colorB, -765864773);
                                vertexData.writeByte(colorR, -765864773);
                                vertexData.writeByte(colorA, -765864773);
                                vertexData.writeFloatLE(1.0F);
                                vertexData.writeFloatLE(1.0F);
                                vertexData.writeFloatLE(vb + zu * (float) zc);
                                vertexData.writeFloatLE(va + zv * (float) zc);
                                vertexData.writeFloatLE(positionZ + zz * (float) zc);
                                vertexData.writeByte(colorG, -765864773);
                                vertexData.writeByte(colorB, -765864773);
                                vertexData.writeByte(colorR, -765864773);
                                vertexData.writeByte(colorA, -765864773);
                                vertexData.writeFloatLE(1.0F);
                                vertexData.writeFloatLE(0.0F);
                                vertexData.writeFloatLE(vb + zt * (float) zc);
                                vertexData.writeFloatLE(va + zs * (float) zc);
                                vertexData.writeFloatLE(positionZ + zr * (float) zc);
                                vertexData.writeByte(colorG, -765864773);
                                vertexData.writeByte(colorB, -765864773);
                                vertexData.writeByte(colorR, -765864773);
                                vertexData.writeByte(colorA, -765864773);
                            }
                        }
                    }
                }
            }
        }
        // Skips upload and draw when the run wrote no vertices.
        if (vertexData.position * -543666943 != 0) {
            // Copies the written bytes into vertexBuffer before the draw reads it.
            vertexBuffer.upload(24, vertexData.buffer, vertexData.position * -543666943);
            context.bindAttributes(positionEntry, null, colorEntry, uvEntry);
            // Vertex count is the upload length divided by 24.
            context.drawArrays(7, 0, vertexData.position * -543666943 / 24);
        }
    }

    /**
     * Produces the same vertices and draw as emitShadowQuads for the same bins and GL state, under
     * other local names.
     */
    void emitShadowQuadsD(OpenGLToolkit context, int bucketCount) {
        // Reads the current modelview matrix into modelViewValues.
        OpenGL.glGetFloatv(2982, modelViewValues, 0);
        // zx, zy and zz are row 0 of the modelview (screen right for a rotation matrix); zu, zv
        // and zw are row 1 (screen up).
        float zx = modelViewValues[0];
        float zy = modelViewValues[4];
        float zz = modelViewValues[8];
        float zu = modelViewValues[1];
        float zv = modelViewValues[5];
        float zw = modelViewValues[9];
        // z1 to z3 are right+up, z4 to z6 right−up, and z7 to z9 up−right, each scaled later by
        // the radius zc.
        float z1 = zx + zu;
        float z2 = zy + zv;
        float z3 = zz + zw;
        float z4 = zx - zu;
        float z5 = zy - zv;
        float z6 = zz - zw;
        float z7 = zu - zx;
        float z8 = zv - zy;
        float z9 = zw - zz;
        float[] va = new float[3];
        float[] vb = new float[3];
        // Resets viewMatrix to the camera for the rotated casters' multiply.
        context.viewMatrix.set(context.cameraMatrix);
        // Rewinds the staging buffer for this run.
        vertexData.position = 0;
        byte cr;
        byte cg;
        byte cb;
        byte ca;
        float sx;
        float sy;
        float sz;
        int zc;
        Particle b;
        // Chooses the float writer for the whole call from the endianness flag.
        if (context.bigEndian) {
            for (int b1 = bucketCount - 1; b1 >= 0; b1--) {
                // sz1 caps the direct count at 64; larger stored sizes are spill links.
                int sz1 = bucketSizes[b1] > 64 ? 64 : bucketSizes[b1];
                if (sz1 > 0) {
                    for (int i = sz1 - 1; i >= 0; i--) {
                        b = buckets[b1][i];
                        // c is the packed ARGB color: cr from bits 16, cg from bits 8, cb from
                        // bits 0 and ca from bits 24.
                        int c = b.width;
                        cr = (byte) (c >> 16);
                        cg = (byte) (c >> 8);
                        cb = (byte) c;
                        ca = (byte) (c >>> 24);
                        // sx, sy and sz are the center coordinates with 12 fractional bits
                        // dropped.
                        sx = b.height >> 12;
                        sy = b.targetY >> 12;
                        sz = b.tileX >> 12;
                        // zc is the radius, targetX >> 12.
                        zc = b.targetX >> 12;
                        // Rotated casters get per-caster axes from shadowMatrix; unrotated ones
                        // use z1 to z9.
                        if (b.rotation != 0) {
                            context.shadowMatrix.setTransform(b.rotation, zc, zc, 0.0F, 0.0F, 0.0F);
                            context.shadowMatrix.multiply(context.viewMatrix);
                            context.shadowMatrix.transformVector(1.0F, 0.0F, 0.0F, va);
                            context.shadowMatrix.transformVector(0.0F, 1.0F, 0.0F, vb);
                            vertexData.writeFloat(0.0F);
                            vertexData.writeFloat(0.0F);
                            vertexData.writeFloat(sx - va[0] - vb[0]);
                            vertexData.writeFloat(sy - va[1] - vb[1]);
                            vertexData.writeFloat(sz - va[2] - vb[2]);
                            vertexData.writeByte(cr, -765864773);
                            vertexData.writeByte(cg, -765864773);
                            vertexData.writeByte(cb, -765864773);
                            vertexData.writeByte(ca, -765864773);
                            vertexData.writeFloat(0.0F);
                            vertexData.writeFloat(1.0F);
                            vertexData.writeFloat(sx - va[0] + vb[0]);
                            vertexData.writeFloat(sy - va[1] + vb[1]);
                            vertexData.writeFloat(sz - va[2] + vb[2]);
                            vertexData.writeByte(cr, -765864773);
                            vertexData.writeByte(cg, -765864773);
                            vertexData.writeByte(cb, -765864773);
                            vertexData.writeByte(ca, -765864773);
                            vertexData.writeFloat(1.0F);
                            vertexData.writeFloat(1.0F);
                            vertexData.writeFloat(sx + va[0] + vb[0]);
                            vertexData.writeFloat(sy + va[1] + vb[1]);
                            vertexData.writeFloat(sz + va[2] + vb[2]);
                            vertexData.writeByte(cr, -765864773);
                            vertexData.writeByte(cg, -765864773);
                            vertexData.writeByte(cb, -765864773);
                            vertexData.writeByte(ca, -765864773);
                            vertexData.writeFloat(1.0F);
                            vertexData.writeFloat(0.0F);
                            vertexData.writeFloat(sx + va[0] - vb[0]);
                            vertexData.writeFloat(sy + va[1] - vb[1]);
                            vertexData.writeFloat(sz + va[2] - vb[2]);
                            vertexData.writeByte(cr, -765864773);
                            vertexData.writeByte(cg, -765864773);
                            vertexData.writeByte(cb, -765864773);
                            vertexData.writeByte(ca, -765864773);
                        } else {
                            vertexData.writeFloat(0.0F);
                            vertexData.writeFloat(0.0F);
                            // First corner, center − zc·(right+up), at texture (0,0).
                            vertexData.writeFloat(sx + z1 * (float) (-zc));
                            vertexData.writeFloat(sy + z2 * (float) (-zc));
                            vertexData.writeFloat(sz + z3 * (float) (-zc));
                            vertexData.writeByte(cr, -765864773);
                            vertexData.writeByte(cg, -765864773);
                            vertexData.writeByte(cb, -765864773);
                            vertexData.writeByte(ca, -765864773);
                            vertexData.writeFloat(0.0F);
                            vertexData.writeFloat(1.0F);
                            // Second corner, center + zc·(up−right), at texture (0,1).
                            vertexData.writeFloat(sx + z7 * (float) zc);
                            vertexData.writeFloat(sy + z8 * (float) zc);
                            vertexData.writeFloat(sz + z9 * (float) zc);
                            vertexData.writeByte(cr, -765864773);
                            vertexData.writeByte(cg, -765864773);
                            vertexData.writeByte(cb, -765864773);
                            vertexData.writeByte(ca, -765864773);
                            vertexData.writeFloat(1.0F);
                            vertexData.writeFloat(1.0F);
                            vertexData.writeFloat(sx + z1 * (float) zc);
                            vertexData.writeFloat(sy + z2 * (float) zc);
                            vertexData.writeFloat(sz + z3 * (float) zc);
                            vertexData.writeByte(cr, -765864773);
                            vertexData.writeByte(cg, -765864773);
                            vertexData.writeByte(cb, -765864773);
                            vertexData.writeByte(ca, -765864773);
                            vertexData.writeFloat(1.0F);
                            vertexData.writeFloat(0.0F);
                            vertexData.writeFloat(sx + z4 * (float) zc);
                            vertexData.writeFloat(sy + z5 * (float) zc);
                            vertexData.writeFloat(sz + z6 * (float) zc);
                            vertexData.writeByte(cr, -765864773);
                            vertexData.writeByte(cg, -765864773);
                            vertexData.writeByte(cb, -765864773);
                            vertexData.writeByte(ca, -765864773);
                        }
                    }
                    // Spill row follows once the bucket's stored size exceeds 64.
                    if (bucketSizes[b1] > 64) {
                        int i = bucketSizes[b1] - 64 - 1;
                        for (int j = overflowBucketSizes[i] - 1; j >= 0; j--) {
                            Particle s = overflowBuckets[i][j];
                            int a = s.width;
                            // The names rotate (cg from bits 16, cb from 8, cr from 0), but the
                            // write order cg, cb, cr, ca still emits bits 16, 8, 0, 24.
                            cg = (byte) (a >> 16);
                            cb = (byte) (a >> 8);
                            cr = (byte) a;
                            ca = (byte) (a >>> 24);
                            sx = s.height >> 12;
                            sy = s.targetY >> 12;
                            sz = s.tileX >> 12;
                            zc = s.targetX >> 12;
                            if (s.rotation != 0) {
                                context.shadowMatrix.setTransform(s.rotation, zc, zc, 0.0F, 0.0F, 0.0F);
                                context.shadowMatrix.multiply(context.viewMatrix);
                                context.shadowMatrix.transformVector(1.0F, 0.0F, 0.0F, va);
                                context.shadowMatrix.transformVector(0.0F, 1.0F, 0.0F, vb);
                                vertexData.writeFloat(0.0F);
                                vertexData.writeFloat(0.0F);
                                vertexData.writeFloat(sx - va[0] - vb[0]);
                                vertexData.writeFloat(sy - va[1] - vb[1]);
                                vertexData.writeFloat(sz - va[2] - vb[2]);
                                vertexData.writeByte(cg, -765864773);
                                vertexData.writeByte(cb, -765864773);
                                vertexData.writeByte(cr, -765864773);
                                vertexData.writeByte(ca, -765864773);
                                vertexData.writeFloat(0.0F);
                                vertexData.writeFloat(1.0F);
                                vertexData.writeFloat(sx - va[0] + vb[0]);
                                vertexData.writeFloat(sy - va[1] + vb[1]);
                                vertexData.writeFloat(sz - va[2] + vb[2]);
                                vertexData.writeByte(cg, -765864773);
                                vertexData.writeByte(cb, -765864773);
                                vertexData.writeByte(cr, -765864773);
                                vertexData.writeByte(ca, -765864773);
                                vertexData.writeFloat(1.0F);
                                vertexData.writeFloat(1.0F);
                                vertexData.writeFloat(sx + va[0] + vb[0]);
                                vertexData.writeFloat(sy + va[1] + vb[1]);
                                vertexData.writeFloat(sz + va[2] + vb[2]);
                                vertexData.writeByte(cg, -765864773);
                                vertexData.writeByte(cb, -765864773);
                                vertexData.writeByte(cr, -765864773);
                                vertexData.writeByte(ca, -765864773);
                                vertexData.writeFloat(1.0F);
                                vertexData.writeFloat(0.0F);
                                vertexData.writeFloat(sx + va[0] - vb[0]);
                                vertexData.writeFloat(sy + va[1] - vb[1]);
                                vertexData.writeFloat(sz + va[2] - vb[2]);
                                vertexData.writeByte(cg, -765864773);
                                vertexData.writeByte(cb, -765864773);
                                vertexData.writeByte(cr, -765864773);
                                vertexData.writeByte(ca, -765864773);
                            } else {
                                vertexData.writeFloat(0.0F);
                                vertexData.writeFloat(0.0F);
                                vertexData.writeFloat(sx + z1 * (float) (-zc));
                                vertexData.writeFloat(sy + z2 * (float) (-zc));
                                vertexData.writeFloat(sz + z3 * (float) (-zc));
                                vertexData.writeByte(cg, -765864773);
                                vertexData.writeByte(cb, -765864773);
                                vertexData.writeByte(cr, -765864773);
                                vertexData.writeByte(ca, -765864773);
                                vertexData.writeFloat(0.0F);
                                vertexData.writeFloat(1.0F);
                                vertexData.writeFloat(sx + z7 * (float) zc);
                                vertexData.writeFloat(sy + z8 * (float) zc);
                                vertexData.writeFloat(sz + z9 * (float) zc);
                                vertexData.writeByte(cg, -765864773);
                                vertexData.writeByte(cb, -765864773);
                                vertexData.writeByte(cr, -765864773);
                                vertexData.writeByte(ca, -765864773);
                                vertexData.writeFloat(1.0F);
                                vertexData.writeFloat(1.0F);
                                vertexData.writeFloat(sx + z1 * (float) zc);
                                vertexData.writeFloat(sy + z2 * (float) zc);
                                vertexData.writeFloat(sz + z3 * (float) zc);
                                vertexData.writeByte(cg, -765864773);
                                vertexData.writeByte(cb, -765864773);
                                vertexData.writeByte(cr, -765864773);
                                vertexData.writeByte(ca, -765864773);
                                vertexData.writeFloat(1.0F);
                                vertexData.writeFloat(0.0F);
                                vertexData.writeFloat(sx + z4 * (float) zc);
                                vertexData.writeFloat(sy + z5 * (float) zc);
                                vertexData.writeFloat(sz + z6 * (float) zc);
                                vertexData.writeByte(cg, -765864773);
                                vertexData.writeByte(cb, -765864773);
                                vertexData.writeByte(cr, -765864773);
                                vertexData.writeByte(ca, -765864773);
                            }
                        }
                    }
                }
            }
        } else {
            // Little-endian half, identical apart from writeFloatLE.
            for (int b1 = bucketCount - 1; b1 >= 0; b1--) {
                int sz1 = bucketSizes[b1] > 64 ? 64 : bucketSizes[b1];
                if (sz1 > 0) {
                    for (int i = sz1 - 1; i >= 0; i--) {
                        b = buckets[b1][i];
                        int c = b.width;
                        cr = (byte) (c >> 16);
                        cg = (byte) (c >> 8);
                        cb = (byte) c;
                        ca = (byte) (c >>> 24);
                        sx = b.height >> 12;
                        sy = b.targetY >> 12;
                        sz = b.tileX >> 12;
                        zc = b.targetX >> 12;
                        if (b.rotation != 0) {
                            context.shadowMatrix.setTransform(b.rotation, zc, zc, 0.0F, 0.0F, 0.0F);
                            context.shadowMatrix.multiply(context.viewMatrix);
                            context.shadowMatrix.transformVector(1.0F, 0.0F, 0.0F, va);
                            context.shadowMatrix.transformVector(0.0F, 1.0F, 0.0F, vb);
                            // Same rotated corner construction as the big-endian half.
                            vertexData.writeFloatLE(0.0F);
                            vertexData.writeFloatLE(0.0F);
                            vertexData.writeFloatLE(sx - va[0] - vb[0]);
                            vertexData.writeFloatLE(sy - va[1] - vb[1]);
                            vertexData.writeFloatLE(sz - va[2] - vb[2]);
                            vertexData.writeByte(cr, -765864773);
                            vertexData.writeByte(cg, -765864773);
                            vertexData.writeByte(cb, -765864773);
                            vertexData.writeByte(ca, -765864773);
                            vertexData.writeFloatLE(0.0F);
                            vertexData.writeFloatLE(1.0F);
                            vertexData.writeFloatLE(sx - va[0] + vb[0]);
                            vertexData.writeFloatLE(sy - va[1] + vb[1]);
                            vertexData.writeFloatLE(sz - va[2] + vb[2]);
                            vertexData.writeByte(cr, -765864773);
                            vertexData.writeByte(cg, -765864773);
                            vertexData.writeByte(cb, -765864773);
                            vertexData.writeByte(ca, -765864773);
                            vertexData.writeFloatLE(1.0F);
                            vertexData.writeFloatLE(1.0F);
                            vertexData.writeFloatLE(sx + va[0] + vb[0]);
                            vertexData.writeFloatLE(sy + va[1] + vb[1]);
                            vertexData.writeFloatLE(sz + va[2] + vb[2]);
                            vertexData.writeByte(cr, -765864773);
                            vertexData.writeByte(cg, -765864773);
                            vertexData.writeByte(cb, -765864773);
                            vertexData.writeByte(ca, -765864773);
                            vertexData.writeFloatLE(1.0F);
                            vertexData.writeFloatLE(0.0F);
                            vertexData.writeFloatLE(sx + va[0] - vb[0]);
                            vertexData.writeFloatLE(sy + va[1] - vb[1]);
                            vertexData.writeFloatLE(sz + va[2] - vb[2]);
                            vertexData.writeByte(cr, -765864773);
                            vertexData.writeByte(cg, -765864773);
                            vertexData.writeByte(cb, -765864773);
                            vertexData.writeByte(ca, -765864773);
                        } else {
                            vertexData.writeFloatLE(0.0F);
                            vertexData.writeFloatLE(0.0F);
                            vertexData.writeFloatLE(sx + z1 * (float) (-zc));
                            vertexData.writeFloatLE(sy + z2 * (float) (-zc));
                            vertexData.writeFloatLE(sz + z3 * (float) (-zc));
                            vertexData.writeByte(cr, -765864773);
                            vertexData.writeByte(cg, -765864773);
                            vertexData.writeByte(cb, -765864773);
                            vertexData.writeByte(ca, -765864773);
                            vertexData.writeFloatLE(0.0F);
                            vertexData.writeFloatLE(1.0F);
                            vertexData.writeFloatLE(sx + z7 * (float) zc);
                            vertexData.writeFloatLE(sy + z8 * (float) zc);
                            vertexData.writeFloatLE(sz + z9 * (float) zc);
                            vertexData.writeByte(cr, -765864773);
                            vertexData.writeByte(cg, -765864773);
                            vertexData.writeByte(cb, -765864773);
                            vertexData.writeByte(ca, -765864773);
                            vertexData.writeFloatLE(1.0F);
                            vertexData.writeFloatLE(1.0F);
                            vertexData.writeFloatLE(sx + z1 * (float) zc);
                            vertexData.writeFloatLE(sy + z2 * (float) zc);
                            vertexData.writeFloatLE(sz + z3 * (float) zc);
                            vertexData.writeByte(cr, -765864773);
                            vertexData.writeByte(cg, -765864773);
                            vertexData.writeByte(cb, -765864773);
                            vertexData.writeByte(ca, -765864773);
                            vertexData.writeFloatLE(1.0F);
                            vertexData.writeFloatLE(0.0F);
                            vertexData.writeFloatLE(sx + z4 * (float) zc);
                            vertexData.writeFloatLE(sy + z5 * (float) zc);
                            vertexData.writeFloatLE(sz + z6 * (float) zc);
                            vertexData.writeByte(cr, -765864773);
                            vertexData.writeByte(cg, -765864773);
                            vertexData.writeByte(cb, -765864773);
                            vertexData.writeByte(ca, -765864773);
                        }
                    }
                    // Row index for the bucket's spill casters is bucketSizes − 65.
                    if (bucketSizes[b1] > 64) {
                        int i = bucketSizes[b1] - 64 - 1;
                        for (int j = overflowBucketSizes[i] - 1; j >= 0; j--) {
                            Particle s = overflowBuckets[i][j];
                            int a = s.width;
                            // Same rotated names and same output byte order as the big-endian
                            // spill loop.
                            cg = (byte) (a >> 16);
                            cb = (byte) (a >> 8);
                            cr = (byte) a;
                            ca = (byte) (a >>> 24);
                            sx = s.height >> 12;
                            sy = s.targetY >> 12;
                            sz = s.tileX >> 12;
                            zc = s.targetX >> 12;
                            if (s.rotation != 0) {
                                context.shadowMatrix.setTransform(s.rotation, zc, zc, 0.0F, 0.0F, 0.0F);
                                context.shadowMatrix.multiply(context.viewMatrix);
                                context.shadowMatrix.transformVector(1.0F, 0.0F, 0.0F, va);
                                context.shadowMatrix.transformVector(0.0F, 1.0F, 0.0F, vb);
                                vertexData.writeFloatLE(0.0F);
                                vertexData.writeFloatLE(0.0F);
                                vertexData.writeFloatLE(sx - va[0] - vb[0]);
                                vertexData.writeFloatLE(sy - va[1] - vb[1]);
                                vertexData.writeFloatLE(sz - va[2] - vb[2]);
                                vertexData.writeByte(cg, -765864773);
                                vertexData.writeByte(cb, -765864773);
                                vertexData.writeByte(cr, -765864773);
                                vertexData.writeByte(ca, -765864773);
                                vertexData.writeFloatLE(0.0F);
                                vertexData.writeFloatLE(1.0F);
                                vertexData.writeFloatLE(sx - va[0] + vb[0]);
                                vertexData.writeFloatLE(sy - va[1] + vb[1]);
                                vertexData.writeFloatLE(sz - va[2] + vb[2]);
                                vertexData.writeByte(cg, -765864773);
                                vertexData.writeByte(cb, -765864773);
                                vertexData.writeByte(cr, -765864773);
                                vertexData.writeByte(ca, -765864773);
                                vertexData.writeFloatLE(1.0F);
                                vertexData.writeFloatLE(1.0F);
                                vertexData.writeFloatLE(sx + va[0] + vb[0]);
                                vertexData.writeFloatLE(sy + va[1] + vb[1]);
                                vertexData.writeFloatLE(sz + va[2] + vb[2]);
                                vertexData.writeByte(cg, -765864773);
                                vertexData.writeByte(cb, -765864773);
                                vertexData.writeByte(cr, -765864773);
                                vertexData.writeByte(ca, -765864773);
                                vertexData.writeFloatLE(1.0F);
                                vertexData.writeFloatLE(0.0F);
                                vertexData.writeFloatLE(sx + va[0] - vb[0]);
                                vertexData.writeFloatLE(sy + va[1] - vb[1]);
                                vertexData.writeFloatLE(sz + va[2] - vb[2]);
                                vertexData.writeByte(cg, -765864773);
                                vertexData.writeByte(cb, -765864773);
                                vertexData.writeByte(cr, -765864773);
                                vertexData.writeByte(ca, -765864773);
                            } else {
                                vertexData.writeFloatLE(0.0F);
                                vertexData.writeFloatLE(0.0F);
                                vertexData.writeFloatLE(sx + z1 * (float) (-zc));
                                vertexData.writeFloatLE(sy + z2 * (float) (-zc));
                                vertexData.writeFloatLE(sz + z3 * (float) (-zc));
                                vertexData.writeByte(cg, -765864773);
                                vertexData.writeByte(cb, -765864773);
                                vertexData.writeByte(cr, -765864773);
                                vertexData.writeByte(ca, -765864773);
                                vertexData.writeFloatLE(0.0F);
                                vertexData.writeFloatLE(1.0F);
                                vertexData.writeFloatLE(sx + z7 * (float) zc);
                                vertexData.writeFloatLE(sy + z8 * (float) zc);
                                vertexData.writeFloatLE(sz + z9 * (float) zc);
                                vertexData.writeByte(cg, -765864773);
                                vertexData.writeByte(cb, -765864773);
                                vertexData.writeByte(cr, -765864773);
                                vertexData.writeByte(ca, -765864773);
                                vertexData.writeFloatLE(1.0F);
                                vertexData.writeFloatLE(1.0F);
                                vertexData.writeFloatLE(sx + z1 * (float) zc);
                                vertexData.writeFloatLE(sy + z2 * (float) zc);
                                vertexData.writeFloatLE(sz + z3 * (float) zc);
                                vertexData.writeByte(cg, -765864773);
                                vertexData.writeByte(cb, -765864773);
                                vertexData.writeByte(cr, -765864773);
                                vertexData.writeByte(ca, -765864773);
                                vertexData.writeFloatLE(1.0F);
                                vertexData.writeFloatLE(0.0F);
                                vertexData.writeFloatLE(sx + z4 * (float) zc);
                                vertexData.writeFloatLE(sy + z5 * (float) zc);
                                vertexData.writeFloatLE(sz + z6 * (float) zc);
                                vertexData.writeByte(cg, -765864773);
                                vertexData.writeByte(cb, -765864773);
                                vertexData.writeByte(cr, -765864773);
                                vertexData.writeByte(ca, -765864773);
                            }
                        }
                    }
                }
            }
        }
        // Skips the upload and draw when position was not moved off 0.
        if (vertexData.position * -543666943 != 0) {
            vertexBuffer.upload(24, vertexData.buffer, vertexData.position * -543666943);
            // Binds position, color and texture entries; the second slot gets no entry.
            context.bindAttributes(positionEntry, null, colorEntry, uvEntry);
            // Draws all vertices written in this call, four per caster.
            context.drawArrays(7, 0, vertexData.position * -543666943 / 24);
        }
    }

    /**
     * Same state restore as beginShadowPass: blending and lights 0 and 1 on, with the threshold
     * back to savedAlpha if it differs.
     */
    void beginShadowPassB(OpenGLToolkit context) {
        context.setBlendingEnabled(true);
        // GL_LIGHT0 and GL_LIGHT1 switched back on, matching what endShadowPass turned off.
        OpenGL.glEnable(16384);
        OpenGL.glEnable(16385);
        // The threshold is only reset when a run left a different value in the context.
        if (context.alpha != savedAlpha) {
            context.setAlphaThreshold(savedAlpha);
        }
    }
}
