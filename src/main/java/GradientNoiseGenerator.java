/*
 * Generates three-dimensional gradient noise one z slice at a time and writes a grid of samples
 * into a caller's float array. The constructor fills a per-instance permutation table from a seed.
 * Each fill method uses that table to hash the lattice corners around a sample, picks one of eight
 * corner gradients, and takes dot products with the sample's offsets. It then blends those
 * products with a quintic fade along x, then y, then z. All four fill methods compute the same
 * values, and lerpC, smoothFade and gradDot3 carry the arithmetic.
 */
import java.util.Random;

public class GradientNoiseGenerator extends NoiseGenerator {
    /**
     * Holds 256 shuffled values followed by a copy of them. An index built as a wrapped lattice
     * coordinate (at most 255) plus a table value (at most 255) therefore never passes 510 and
     * needs no second wrap.
     */
    int[] permutation = new int[512];
    /**
     * Eight gradients whose components are each plus or minus one third. Bit 0 of the index sets
     * the x sign, bit 1 the y sign and bit 2 the z sign, so index 5 gives (+, -, +). With offsets
     * in [0, 1], every dot product stays within [-1, 1].
     */
    static float[][] gradients = {new float[]{-0.333333F, -0.333333F, -0.333333F}, new float[]{0.333333F, -0.333333F, -0.333333F}, new float[]{-0.333333F, 0.333333F, -0.333333F}, new float[]{0.333333F, 0.333333F, -0.333333F}, new float[]{-0.333333F, -0.333333F, 0.333333F}, new float[]{0.333333F, -0.333333F, 0.333333F}, new float[]{-0.333333F, 0.333333F, 0.333333F}, new float[]{0.333333F, 0.333333F, 0.333333F}};

    /**
     * Linear interpolation: returns lowParam at t = 0 and highParam at t = 1. lerpB and lerpC use
     * the same formula, and the fill methods call lerpC.
     */
    static final float lerpA(float lowParam, float highParam, float tParam) {
        return lowParam + (highParam - lowParam) * tParam;
    }

    static final float lerpB(float p, float highcurr, float tdashMax) {
        return p + (highcurr - p) * tdashMax;
    }

    /**
     * Quintic fade 6t^5 - 15t^4 + 10t^3 in nested form. It maps 0 to 0, 0.5 to 0.5 and 1 to 1, and
     * its slope is zero at both ends, so blends stay smooth across cell borders.
     */
    static final float smoothFade(float panEnd) {
        return panEnd * panEnd * panEnd * (10.0F + (panEnd * 6.0F - 15.0F) * panEnd);
    }

    /**
     * Same formula as smoothFade.
     */
    static final float smoothFadeCopy(float curr) {
        return curr * curr * curr * (10.0F + (curr * 6.0F - 15.0F) * curr);
    }

    /**
     * hash must be 0 to 7, because a larger value would index past the gradient array; callers
     * mask with 0x7 first.
     */
    static final float gradDot3(int hash, float loaded, float fractional, float depth) {
        float[] grad = gradients[hash];
        return grad[0] * loaded + grad[1] * fractional + grad[2] * depth;
    }

    // Builds a seeded permutation table; the upper half mirrors the lower half.
    public GradientNoiseGenerator(int seed) {
        Random random = new Random(seed);
        int i;
        int j;
        // Starts from the identity so both halves hold a permutation of 0 to 255 before shuffling.
        for (i = 0; i < 256; i++) {
            this.permutation[i + 256] = (this.permutation[i] = i);
        }
        for (i = 0; i < 256; i++) {
            // Each pass swaps slot i with a random slot j in 0..255 and writes both halves, so the
            // table stays a permutation and the mirror stays equal. The same seed always yields
            // the same table because java.util.Random is deterministic for a given seed.
            j = random.nextInt() & 0xFF;
            int tmp = this.permutation[j];
            this.permutation[j + 256] = (this.permutation[j] = this.permutation[i]);
            this.permutation[i + 256] = (this.permutation[i] = tmp);
        }
    }

    @Override
    void fillNoiseRowB(int k, int depth, int numRows, int numCols, float xpan, float fractional, float zpan, float maxAmp, float[] output, int row) {
        // The masks wrap lattice coordinates across the sampled span. With depth 16 and xpan 0.25,
        // 16 * 0.25 - 1 = 3, so x cells 0..3 are used and a sample at x = 16 would land back on
        // cell 0. The & 0xFF keeps every masked cell in 0..255, and a span of 0 gives (int)(-1) &
        // 0xFF = 255. Wrapping tiles cleanly when the span is a power of two.
        int maskX = (int) (depth * xpan - 1.0F);
        maskX &= 0xFF;
        int maskY = (int) (numRows * fractional - 1.0F);
        maskY &= 0xFF;
        int maskZ = (int) (numCols * zpan - 1.0F);
        maskZ &= 0xFF;
        // The z slice is fixed for the whole call, so its cells, fraction and fade are worked out
        // once here rather than per sample.
        float zPos = k * zpan;
        int z0 = (int) zPos;
        int z1 = z0 + 1;
        // Casting truncates toward zero, so the fraction lies in [0, 1) only for non-negative
        // positions. For example, zPos 2.75 gives z0 2, panStart 0.75, lowx 0.25 and lowcurr =
        // smoothFade(0.75), about 0.896.
        float panStart = zPos - z0;
        float lowx = 1.0F - panStart;
        float lowcurr = smoothFade(panStart);
        // Wrapping happens only after the fraction is taken, because the fraction needs the
        // unwrapped cell.
        z0 &= maskZ;
        z1 &= maskZ;
        // First hashing stage. The table value for the z cell is added to a y cell below, and that
        // result to an x cell, chaining three lookups per corner.
        int hashZ0 = this.permutation[z0];
        int hashZ1 = this.permutation[z1];
        // Samples are written row by row with x varying fastest, so output needs room for depth *
        // numRows values starting at row.
        for (int y = 0; y < numRows; y++) {
            float yPos = y * fractional;
            int y0 = (int) yPos;
            int y1 = y0 + 1;
            float loaded = yPos - y0;
            float fractional_1 = 1.0F - loaded;
            float loaded_1 = smoothFade(loaded);
            y0 &= maskY;
            y1 &= maskY;
            // Four y-z corner hashes, named hash<y><z>, are shared by every sample in this row.
            int hash00 = this.permutation[y0 + hashZ0];
            int hash10 = this.permutation[y1 + hashZ0];
            int hash01 = this.permutation[y0 + hashZ1];
            int hash11 = this.permutation[y1 + hashZ1];
            // The x cell, fraction, complement and fade are computed per sample, in the same way
            // as the z values above.
            for (int x = 0; x < depth; x++) {
                float xTimesPan = x * xpan;
                int x0 = (int) xTimesPan;
                int x1 = x0 + 1;
                float depthd = xTimesPan - x0;
                float depthdash2Curr = 1.0F - depthd;
                float depth2Curr = smoothFade(depthd);
                x0 &= maskX;
                x1 &= maskX;
                // Trilinear blend: each pair of x corners is blended with the x fade, those
                // results with loaded_1 along y, and the two z layers with lowcurr, then the
                // result is scaled by maxAmp. Each corner's gradient index is the low three bits
                // of its chained lookup. Blends never leave the range of their inputs, so with
                // offsets in [0, 1] each value is at most maxAmp in size. Incrementing row does
                // not change the caller's offset.
                output[row++] = maxAmp * lerpC(lerpC(lerpC(gradDot3(this.permutation[x0 + hash00] & 0x7, depthdash2Curr, fractional_1, lowx), gradDot3(this.permutation[x1 + hash00] & 0x7, depthd, fractional_1, lowx), depth2Curr), lerpC(gradDot3(this.permutation[x0 + hash10] & 0x7, depthdash2Curr, loaded, lowx), gradDot3(this.permutation[x1 + hash10] & 0x7, depthd, loaded, lowx), depth2Curr), loaded_1), lerpC(lerpC(gradDot3(this.permutation[x0 + hash01] & 0x7, depthdash2Curr, fractional_1, panStart), gradDot3(this.permutation[x1 + hash01] & 0x7, depthd, fractional_1, panStart), depth2Curr), lerpC(gradDot3(this.permutation[x0 + hash11] & 0x7, depthdash2Curr, loaded, panStart), gradDot3(this.permutation[x1 + hash11] & 0x7, depthd, loaded, panStart), depth2Curr), loaded_1), lowcurr);
            }
        }
    }

    /**
     * Same computation as fillNoiseRowB under other local names. delDepth0, delReal0 and panStart
     * are the x, y and z fractions, and delDepth, delReal and loadedx are their complements.
     */
    @Override
    void fillNoiseRowA(int k, int depth, int numRows, int numCols, float xpan, float fractional, float zpan, float maxAmp, float[] output, int row) {
        int maskX = (int) (depth * xpan - 1.0F);
        maskX &= 0xFF;
        int maskY = (int) (numRows * fractional - 1.0F);
        maskY &= 0xFF;
        int maskZ = (int) (numCols * zpan - 1.0F);
        maskZ &= 0xFF;
        float zPos = k * zpan;
        int z0 = (int) zPos;
        int z1 = z0 + 1;
        float panStart = zPos - z0;
        float loadedx = 1.0F - panStart;
        float loadedcurr = smoothFade(panStart);
        z0 &= maskZ;
        z1 &= maskZ;
        int hashZ0 = this.permutation[z0];
        int hashZ1 = this.permutation[z1];
        for (int y = 0; y < numRows; y++) {
            float yPos = y * fractional;
            int y0 = (int) yPos;
            int y1 = y0 + 1;
            float delReal0 = yPos - y0;
            float delReal = 1.0F - delReal0;
            float delRealCurr = smoothFade(delReal0);
            y0 &= maskY;
            y1 &= maskY;
            int hash00 = this.permutation[y0 + hashZ0];
            int hash10 = this.permutation[y1 + hashZ0];
            int hash01 = this.permutation[y0 + hashZ1];
            int hash11 = this.permutation[y1 + hashZ1];
            for (int x = 0; x < depth; x++) {
                float xprod = x * xpan;
                int x0 = (int) xprod;
                int x1 = x0 + 1;
                float delDepth0 = xprod - x0;
                float delDepth = 1.0F - delDepth0;
                float delDepthCurr = smoothFade(delDepth0);
                x0 &= maskX;
                x1 &= maskX;
                output[row++] = maxAmp * lerpC(lerpC(lerpC(gradDot3(this.permutation[x0 + hash00] & 0x7, delDepth, delReal, loadedx), gradDot3(this.permutation[x1 + hash00] & 0x7, delDepth0, delReal, loadedx), delDepthCurr), lerpC(gradDot3(this.permutation[x0 + hash10] & 0x7, delDepth, delReal0, loadedx), gradDot3(this.permutation[x1 + hash10] & 0x7, delDepth0, delReal0, loadedx), delDepthCurr), delRealCurr), lerpC(lerpC(gradDot3(this.permutation[x0 + hash01] & 0x7, delDepth, delReal, panStart), gradDot3(this.permutation[x1 + hash01] & 0x7, delDepth0, delReal, panStart), delDepthCurr), lerpC(gradDot3(this.permutation[x0 + hash11] & 0x7, delDepth, delReal0, panStart), gradDot3(this.permutation[x1 + hash11] & 0x7, delDepth0, delReal0, panStart), delDepthCurr), delRealCurr), loadedcurr);
            }
        }
    }

    /**
     * Same body as fillNoiseRowA, so the same arguments produce the same samples.
     */
    @Override
    void fillNoiseRowC(int k, int depth, int numRows, int numCols, float xpan, float fractional, float zpan, float maxAmp, float[] output, int row) {
        int maskX = (int) (depth * xpan - 1.0F);
        maskX &= 0xFF;
        int maskY = (int) (numRows * fractional - 1.0F);
        maskY &= 0xFF;
        int maskZ = (int) (numCols * zpan - 1.0F);
        maskZ &= 0xFF;
        float zPos = k * zpan;
        int z0 = (int) zPos;
        int z1 = z0 + 1;
        float panStart = zPos - z0;
        float loadedx = 1.0F - panStart;
        float loadedcurr = smoothFade(panStart);
        z0 &= maskZ;
        z1 &= maskZ;
        int hashZ0 = this.permutation[z0];
        int hashZ1 = this.permutation[z1];
        for (int y = 0; y < numRows; y++) {
            float yPos = y * fractional;
            int y0 = (int) yPos;
            int y1 = y0 + 1;
            float delReal0 = yPos - y0;
            float delReal = 1.0F - delReal0;
            float delRealCurr = smoothFade(delReal0);
            y0 &= maskY;
            y1 &= maskY;
            int hash00 = this.permutation[y0 + hashZ0];
            int hash10 = this.permutation[y1 + hashZ0];
            int hash01 = this.permutation[y0 + hashZ1];
            int hash11 = this.permutation[y1 + hashZ1];
            for (int x = 0; x < depth; x++) {
                float xprod = x * xpan;
                int x0 = (int) xprod;
                int x1 = x0 + 1;
                float delDepth0 = xprod - x0;
                float delDepth = 1.0F - delDepth0;
                float delDepthCurr = smoothFade(delDepth0);
                x0 &= maskX;
                x1 &= maskX;
                output[row++] = maxAmp * lerpC(lerpC(lerpC(gradDot3(this.permutation[x0 + hash00] & 0x7, delDepth, delReal, loadedx), gradDot3(this.permutation[x1 + hash00] & 0x7, delDepth0, delReal, loadedx), delDepthCurr), lerpC(gradDot3(this.permutation[x0 + hash10] & 0x7, delDepth, delReal0, loadedx), gradDot3(this.permutation[x1 + hash10] & 0x7, delDepth0, delReal0, loadedx), delDepthCurr), delRealCurr), lerpC(lerpC(gradDot3(this.permutation[x0 + hash01] & 0x7, delDepth, delReal, panStart), gradDot3(this.permutation[x1 + hash01] & 0x7, delDepth0, delReal, panStart), delDepthCurr), lerpC(gradDot3(this.permutation[x0 + hash11] & 0x7, delDepth, delReal0, panStart), gradDot3(this.permutation[x1 + hash11] & 0x7, delDepth0, delReal0, panStart), delDepthCurr), delRealCurr), loadedcurr);
            }
        }
    }

    /**
     * Same body as fillNoiseRowA.
     */
    @Override
    void fillNoiseRowD(int k, int depth, int numRows, int numCols, float xpan, float fractional, float zpan, float maxAmp, float[] output, int row) {
        int maskX = (int) (depth * xpan - 1.0F);
        maskX &= 0xFF;
        int maskY = (int) (numRows * fractional - 1.0F);
        maskY &= 0xFF;
        int maskZ = (int) (numCols * zpan - 1.0F);
        maskZ &= 0xFF;
        float zPos = k * zpan;
        int z0 = (int) zPos;
        int z1 = z0 + 1;
        float panStart = zPos - z0;
        float loadedx = 1.0F - panStart;
        float loadedcurr = smoothFade(panStart);
        z0 &= maskZ;
        z1 &= maskZ;
        int hashZ0 = this.permutation[z0];
        int hashZ1 = this.permutation[z1];
        for (int y = 0; y < numRows; y++) {
            float yPos = y * fractional;
            int y0 = (int) yPos;
            int y1 = y0 + 1;
            float delReal0 = yPos - y0;
            float delReal = 1.0F - delReal0;
            float delRealCurr = smoothFade(delReal0);
            y0 &= maskY;
            y1 &= maskY;
            int hash00 = this.permutation[y0 + hashZ0];
            int hash10 = this.permutation[y1 + hashZ0];
            int hash01 = this.permutation[y0 + hashZ1];
            int hash11 = this.permutation[y1 + hashZ1];
            for (int x = 0; x < depth; x++) {
                float xprod = x * xpan;
                int x0 = (int) xprod;
                int x1 = x0 + 1;
                float delDepth0 = xprod - x0;
                float delDepth = 1.0F - delDepth0;
                float delDepthCurr = smoothFade(delDepth0);
                x0 &= maskX;
                x1 &= maskX;
                output[row++] = maxAmp * lerpC(lerpC(lerpC(gradDot3(this.permutation[x0 + hash00] & 0x7, delDepth, delReal, loadedx), gradDot3(this.permutation[x1 + hash00] & 0x7, delDepth0, delReal, loadedx), delDepthCurr), lerpC(gradDot3(this.permutation[x0 + hash10] & 0x7, delDepth, delReal0, loadedx), gradDot3(this.permutation[x1 + hash10] & 0x7, delDepth0, delReal0, loadedx), delDepthCurr), delRealCurr), lerpC(lerpC(gradDot3(this.permutation[x0 + hash01] & 0x7, delDepth, delReal, panStart), gradDot3(this.permutation[x1 + hash01] & 0x7, delDepth0, delReal, panStart), delDepthCurr), lerpC(gradDot3(this.permutation[x0 + hash11] & 0x7, delDepth, delReal0, panStart), gradDot3(this.permutation[x1 + hash11] & 0x7, delDepth0, delReal0, panStart), delDepthCurr), delRealCurr), loadedcurr);
            }
        }
    }

    /**
     * The interpolation every fill method uses: tdash 0 gives topEnd and tdash 1 gives curr.
     */
    static final float lerpC(float topEnd, float curr, float tdash) {
        return topEnd + (curr - topEnd) * tdash;
    }
}
