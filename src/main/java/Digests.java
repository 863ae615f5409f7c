/**
 * The 64-byte digests that an archive index may carry for each group and the master index for
 * each archive index: the Whirlpool hash (ten rounds over 512-bit blocks, the message padded with
 * a one bit, zeros and its 256-bit length).
 */
public class Digests {

   static final int ROUNDS = 10;
   static long[][] table = new long[8][256];
   static long[] roundConstants = new long[11];

   static {
      int[] exp = {1, 11, 9, 12, 13, 6, 15, 3, 14, 8, 7, 4, 10, 2, 5, 0};
      int[] mix = {7, 12, 11, 13, 14, 4, 9, 15, 6, 3, 8, 10, 2, 5, 1, 0};
      int[] expInverse = new int[16];

      int i;
      for (i = 0; i < 16; ++i) {
         expInverse[exp[i]] = i;
      }

      int[] sbox = new int[256];

      for (i = 0; i < 256; ++i) {
         int left = exp[i >> 4];
         int right = expInverse[i & 15];
         int r = mix[left ^ right];
         sbox[i] = exp[left ^ r] << 4 | expInverse[right ^ r];
      }

      for (i = 0; i < 256; ++i) {
         long s1 = sbox[i];
         long s2 = times2(s1);
         long s4 = times2(s2);
         long s5 = s4 ^ s1;
         long s8 = times2(s4);
         long s9 = s8 ^ s1;
         long row = s1 << 56 | s1 << 48 | s4 << 40 | s1 << 32 | s8 << 24 | s5 << 16 | s2 << 8 | s9;
         table[0][i] = row;

         for (int t = 1; t < 8; ++t) {
            table[t][i] = table[t - 1][i] >>> 8 | table[t - 1][i] << 56;
         }
      }

      roundConstants[0] = 0L;

      for (int round = 1; round <= 10; ++round) {
         int base = 8 * (round - 1);
         roundConstants[round] = table[0][base] & 0xff00000000000000L ^ table[1][base + 1] & 0xff000000000000L ^ table[2][base + 2] & 0xff0000000000L ^ table[3][base + 3] & 0xff00000000L ^ table[4][base + 4] & 0xff000000L ^ table[5][base + 5] & 0xff0000L ^ table[6][base + 6] & 0xff00L ^ table[7][base + 7] & 0xffL;
      }
   }

   /**
    * Multiplies by x in GF(2^8) with the polynomial x^8 + x^4 + x^3 + x^2 + 1.
    */
   static long times2(long value) {
      value <<= 1;
      if (value >= 256L) {
         value ^= 0x11dL;
      }

      return value;
   }

   /**
    * Returns the 64-byte digest of length bytes of data from offset.
    */
   public static byte[] computeHash(byte[] data, int offset, int length, int dummy) {
      long[] hash = new long[8];
      long[] block = new long[8];
      byte[] buffer = new byte[64];
      int filled = 0;

      int i;
      for (i = 0; i < length; ++i) {
         buffer[filled++] = data[offset + i];
         if (filled == 64) {
            processBlock(hash, block, buffer);
            filled = 0;
         }
      }

      buffer[filled++] = (byte) 0x80;
      if (filled > 32) {
         while (filled < 64) {
            buffer[filled++] = 0;
         }

         processBlock(hash, block, buffer);
         filled = 0;
      }

      while (filled < 56) {
         buffer[filled++] = 0;
      }

      // The bit length fills the last 256 bits; only the low 64 can be non-zero here.
      long bits = (long) length * 8L;

      for (i = 0; i < 8; ++i) {
         buffer[56 + i] = (byte) (bits >>> 56 - 8 * i);
      }

      processBlock(hash, block, buffer);
      byte[] digest = new byte[64];

      for (i = 0; i < 64; ++i) {
         digest[i] = (byte) (hash[i >> 3] >>> 56 - 8 * (i & 7));
      }

      return digest;
   }

   static void processBlock(long[] hash, long[] block, byte[] buffer) {
      long[] key = new long[8];
      long[] state = new long[8];
      long[] next = new long[8];

      int i;
      for (i = 0; i < 8; ++i) {
         long word = 0L;

         for (int j = 0; j < 8; ++j) {
            word = word << 8 | (long) (buffer[i * 8 + j] & 255);
         }

         block[i] = word;
         key[i] = hash[i];
         state[i] = word ^ key[i];
      }

      for (int round = 1; round <= 10; ++round) {
         for (i = 0; i < 8; ++i) {
            next[i] = 0L;

            for (int t = 0; t < 8; ++t) {
               next[i] ^= table[t][(int) (key[i - t & 7] >>> 56 - 8 * t) & 255];
            }
         }

         for (i = 0; i < 8; ++i) {
            key[i] = next[i];
         }

         key[0] ^= roundConstants[round];

         for (i = 0; i < 8; ++i) {
            next[i] = key[i];

            for (int t = 0; t < 8; ++t) {
               next[i] ^= table[t][(int) (state[i - t & 7] >>> 56 - 8 * t) & 255];
            }
         }

         for (i = 0; i < 8; ++i) {
            state[i] = next[i];
         }
      }

      for (i = 0; i < 8; ++i) {
         hash[i] ^= state[i] ^ block[i];
      }
   }
}
