/**
 * Bit tricks.
 */
public class BitUtils {

   /**
    * The low bits of value in reverse order: with 3 bits, 1 (001) becomes 4 (100).
    */
   static int reverseBits(int value, int bits, byte unused) {
      int result = 0;

      for (int i = 0; i < bits; ++i) {
         result = result << 1 | value & 1;
         value >>>= 1;
      }

      return result;
   }
}
