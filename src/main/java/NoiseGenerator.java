/**
 * Abstract contract for filling rows of samples. Four methods share one signature taking a slice
 * index, three extents, three scales, an amplitude, and an output array with its start offset.
 */
public abstract class NoiseGenerator {
	abstract void fillNoiseRowA(int z, int width, int height, int depth, float scaleX, float scaleY, float scaleZ, float amplitude, float[] output, int offset);

	abstract void fillNoiseRowB(int z, int width, int height, int depth, float scaleX, float scaleY, float scaleZ, float amplitude, float[] output, int offset);

	abstract void fillNoiseRowC(int z, int width, int height, int depth, float scaleX, float scaleY, float scaleZ, float amplitude, float[] output, int offset);

	abstract void fillNoiseRowD(int z, int width, int height, int depth, float scaleX, float scaleY, float scaleZ, float amplitude, float[] output, int offset);
}
