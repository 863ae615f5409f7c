/*
 * Stand-in for the game's server: the ISAAC key stream the server adds to the opcodes it sends,
 * in step with the client's ISAACCipher (the same seeds give the same stream).
 */
package server;

/** The ISAAC generator (Bob Jenkins' public design), results taken from the top down. */
class Isaac {

   final int[] results = new int[256];
   final int[] memory = new int[256];
   int remaining;
   int a;
   int b;
   int c;

   Isaac(int[] seed) {
      System.arraycopy(seed, 0, this.results, 0, seed.length);
      int[] v = new int[8];
      java.util.Arrays.fill(v, 0x9e3779b9);
      for (int i = 0; i < 4; ++i) {
         mix(v);
      }

      for (int pass = 0; pass < 2; ++pass) {
         int[] source = pass == 0 ? this.results : this.memory;
         for (int i = 0; i < 256; i += 8) {
            for (int j = 0; j < 8; ++j) {
               v[j] += source[i + j];
            }

            mix(v);
            System.arraycopy(v, 0, this.memory, i, 8);
         }
      }

      this.generate();
      this.remaining = 256;
   }

   int next() {
      if (this.remaining == 0) {
         this.generate();
         this.remaining = 256;
      }

      return this.results[--this.remaining];
   }

   void generate() {
      this.b += ++this.c;
      for (int i = 0; i < 256; ++i) {
         int x = this.memory[i];
         switch (i & 3) {
            case 0: this.a ^= this.a << 13; break;
            case 1: this.a ^= this.a >>> 6; break;
            case 2: this.a ^= this.a << 2; break;
            default: this.a ^= this.a >>> 16;
         }

         this.a += this.memory[i + 128 & 255];
         int y = this.memory[i] = this.memory[(x & 1020) >> 2] + this.a + this.b;
         this.results[i] = this.b = this.memory[(y >> 8 & 1020) >> 2] + x;
      }
   }

   static void mix(int[] v) {
      v[0] ^= v[1] << 11; v[3] += v[0]; v[1] += v[2];
      v[1] ^= v[2] >>> 2; v[4] += v[1]; v[2] += v[3];
      v[2] ^= v[3] << 8; v[5] += v[2]; v[3] += v[4];
      v[3] ^= v[4] >>> 16; v[6] += v[3]; v[4] += v[5];
      v[4] ^= v[5] << 10; v[7] += v[4]; v[5] += v[6];
      v[5] ^= v[6] >>> 4; v[0] += v[5]; v[6] += v[7];
      v[6] ^= v[7] << 8; v[1] += v[6]; v[7] += v[0];
      v[7] ^= v[0] >>> 9; v[2] += v[7]; v[0] += v[1];
   }
}
