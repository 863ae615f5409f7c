/**
 * The same ridged-noise preset as RidgedNoiseAlphaBuffer, but each sample is written as two equal
 * scaled bytes. generateSamples allocates two bytes per sample, runs generate, and returns the
 * filled array.
 */
public class RidgedNoisePairBuffer extends RidgedNoise {
   byte[] output;

   // Two bytes per sample, both holding the scaled value.
   @Override
   void writeSamplePair(int index, byte value) {
      int offset = index * 2;
      int unsigned = value & 255;
      // The scaled range is 0..23; for example, value 128 gives 384 >> 5 = 12 in both bytes.
      this.output[offset++] = (byte)(3 * unsigned >> 5);
      this.output[offset] = (byte)(3 * unsigned >> 5);
   }

   byte[] generateSamples(int width, int height, int depth) {
      this.output = new byte[depth * (width * height) * 2];
      super.generate(width, height, depth);
      return this.output;
   }

   RidgedNoisePairBuffer() {
      super(8, 5, 8, 8, 2, 0.1F, 0.55F, 3.0F);
   }

   byte[] generateSamplesBuffer(int width, int height, int depth) {
      this.output = new byte[depth * (width * height) * 2];
      super.generate(width, height, depth);
      return this.output;
   }

   @Override
   void writeSample(int index, byte value) {
      int offset = index * 2;
      int unsigned = value & 255;
      this.output[offset++] = (byte)(3 * unsigned >> 5);
      this.output[offset] = (byte)(3 * unsigned >> 5);
   }
}
