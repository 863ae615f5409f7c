/**
 * Conversions of decoded sound.
 */
public class AudioUtils {

   /**
    * Turns float samples of -1 to 1 into 16-bit ones, channel by channel, clamping what lies
    * outside. The output arrays must be at least as long as the input ones.
    */
   static void convertFloatMatrixToShorts(float[][] input, short[][] output, int unused) {
      for (int channel = 0; channel < input.length; ++channel) {
         float[] from = input[channel];
         short[] to = output[channel];

         for (int i = 0; i < from.length; ++i) {
            int value = (int) (from[i] * 32768.0F);
            if (value > 32767) {
               value = 32767;
            } else if (value < -32768) {
               value = -32768;
            }

            to[i] = (short) value;
         }
      }
   }
}
