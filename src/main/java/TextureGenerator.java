/**
 * Builds volume textures from noise generators.
 */
public class TextureGenerator {

   TextureGenerator() throws Throwable {
      throw new Error();
   }

   /**
    * Fractal noise over a width by height by depth volume, one byte per sample, x fastest. Octave
    * 0 has frequencyX by frequencyY by frequencyZ cells across the volume and the given amplitude;
    * each further octave doubles the frequencies and multiplies the amplitude by persistence. The
    * sum, about -1 to 1, is mapped onto 0 to 255. The frequencies times 2^octave must stay powers
    * of two for the noise to wrap.
    */
   static byte[] generateNoise(int width, int height, int depth, int octaves, NoiseGenerator generator, float frequencyX, float frequencyY, float frequencyZ, float persistence, float amplitude) {
      int sliceSize = width * height;
      float[] sum = new float[sliceSize * depth];
      float[] slice = new float[sliceSize];
      float octaveAmplitude = amplitude;
      float scale = 1.0F;
      for (int octave = 0; octave < octaves; octave++) {
         float stepX = frequencyX * scale / (float) width;
         float stepY = frequencyY * scale / (float) height;
         float stepZ = frequencyZ * scale / (float) depth;
         for (int z = 0; z < depth; z++) {
            generator.fillNoiseRowA(z, width, height, depth, stepX, stepY, stepZ, octaveAmplitude, slice, 0);
            for (int i = 0; i < sliceSize; i++) {
               sum[z * sliceSize + i] += slice[i];
            }
         }
         octaveAmplitude *= persistence;
         scale *= 2.0F;
      }
      byte[] out = new byte[sum.length];
      for (int i = 0; i < sum.length; i++) {
         int value = (int) ((sum[i] + 1.0F) * 127.5F);
         out[i] = (byte) (value < 0 ? 0 : value > 255 ? 255 : value);
      }
      return out;
   }
}
