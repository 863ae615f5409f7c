/**
 * A ridged-noise preset with fixed constructor parameters whose samples are packed two bytes per
 * sample. generateSamples and its aliases allocate output for width × height × depth samples, run
 * the inherited generate, and return the array.
 */
public class RidgedNoiseAlphaBuffer extends RidgedNoise {
   byte[] output;

   byte[] generateSamples(int width, int height, int depth) {
      // A new array is made on each call, so an array returned earlier is not overwritten.
      this.output = new byte[depth * (width * height) * 2];
      super.generate(width, height, depth);
      return this.output;
   }

   // Two bytes per sample: 0xFF followed by the scaled value.
   @Override
   void writeSample(int index, byte value) {
      // Sample n fills bytes 2n and 2n+1. The scaling 3*value >> 5 maps 0..255 to 0..23; for
      // example, 255 gives 765 >> 5 = 23.
      int offset = index * 2;
      int unsigned = value & 255;
      this.output[offset++] = -1;
      this.output[offset] = (byte)(3 * unsigned >> 5);
   }

   @Override
   void writeSamplePair(int index, byte value) {
      int offset = index * 2;
      int unsigned = value & 255;
      this.output[offset++] = -1;
      this.output[offset] = (byte)(3 * unsigned >> 5);
   }

   RidgedNoiseAlphaBuffer() {
      super(8, 5, 8, 8, 2, 0.1F, 0.55F, 3.0F);
   }

   byte[] generateSamplesBuffer(int width, int height, int depth) {
      this.output = new byte[depth * (width * height) * 2];
      super.generate(width, height, depth);
      return this.output;
   }

   byte[] generateSamplesCopy(int width, int height, int depth) {
      this.output = new byte[depth * (width * height) * 2];
      super.generate(width, height, depth);
      return this.output;
   }
}
