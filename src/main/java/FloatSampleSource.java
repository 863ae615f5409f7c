/**
 * Holds float samples plus SampleSource's originY, originX, extraValue and interpolate, stored
 * with the same multipliers ByteSampleSource uses. Both cell factories return a FloatSampleVoice
 * for this source, or null when samples is null or empty, and the size getters return the array
 * length.
 */
public class FloatSampleSource extends SampleSource {
    float[] samples;

    @Override
    public int getDepth() {
        return this.samples.length;
    }

    @Override
    public int getHeight() {
        return this.samples.length;
    }

    @Override
    public SampleStream createCell(int x, int y, int z) {
        return this.samples != null && this.samples.length != 0 ? new FloatSampleVoice(this, x, y, z) : null;
    }

    float[] getSamples() {
        // Returns the array itself, so changes made by the caller alter this source.
        return this.samples;
    }

    @Override
    public SampleStream buildCell(int x, int y, int z) {
        return this.samples != null && this.samples.length != 0 ? new FloatSampleVoice(this, x, y, z) : null;
    }

    @Override
    public int getWidth() {
        return this.samples.length;
    }

    FloatSampleSource(int originY, VorbisStream context, float[] samples, int originX, int extraValue, boolean interpolate) {
        this.originY = originY * -2022430347;
        this.samples = samples;
        this.originX = originX * 479248609;
        this.extraValue = extraValue * 1991870315;
        this.interpolate = interpolate;
    }
}
