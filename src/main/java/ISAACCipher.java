/**
 * The ISAAC stream of keys that the packet buffers add to outgoing bytes and subtract from
 * incoming ones. Both ends seed it with the same session keys, so their streams stay in step.
 */
public final class ISAACCipher {

   static final int SIZE = 256;

   /** A glyph font dropped when the scene resets (CameraHelper.resetSceneState); the tree shows no reader of it. */
   static GlyphFont cacheE;

   /** The timer value the server's timer packet sends (an unsigned short). */
   // The tree shows no more of it: nothing reads the timer this packet sets.
   static void setTimer(int value, int unused) {
   }

   // Results of the last generation round, handed out from the top down.
   int[] results = new int[SIZE];

   int[] memory = new int[SIZE];

   // Keys left in results before the next round.
   int remaining;

   int accumulator;

   int lastResult;

   int counter;

   public ISAACCipher(int[] seed) {
      for (int index = 0; index < seed.length && index < SIZE; ++index) {
         this.results[index] = seed[index];
      }

      this.initialise();
   }

   /**
    * The next key of the stream.
    */
   public int nextKey(int unused) {
      if (this.remaining == 0) {
         this.generate();
         this.remaining = SIZE;
      }

      return this.results[--this.remaining];
   }

   /**
    * The key the next call to nextKey returns, without taking it.
    */
   public int peekKey(int unused) {
      if (this.remaining == 0) {
         this.generate();
         this.remaining = SIZE;
      }

      return this.results[this.remaining - 1];
   }

   void generate() {
      this.lastResult += ++this.counter;

      for (int index = 0; index < SIZE; ++index) {
         int previous = this.memory[index];
         switch (index & 3) {
            case 0:
               this.accumulator ^= this.accumulator << 13;
               break;
            case 1:
               this.accumulator ^= this.accumulator >>> 6;
               break;
            case 2:
               this.accumulator ^= this.accumulator << 2;
               break;
            default:
               this.accumulator ^= this.accumulator >>> 16;
         }

         this.accumulator += this.memory[index + 128 & 255];
         int value = this.memory[index] = this.memory[(previous & 1020) >> 2] + this.accumulator + this.lastResult;
         this.results[index] = this.lastResult = this.memory[(value >> 8 & 1020) >> 2] + previous;
      }
   }

   void initialise() {
      int a = 0x9e3779b9;
      int b = a;
      int c = a;
      int d = a;
      int e = a;
      int f = a;
      int g = a;
      int h = a;
      int[] mixed = new int[8];

      for (int round = 0; round < 4; ++round) {
         mixed[0] = a; mixed[1] = b; mixed[2] = c; mixed[3] = d;
         mixed[4] = e; mixed[5] = f; mixed[6] = g; mixed[7] = h;
         mix(mixed);
         a = mixed[0]; b = mixed[1]; c = mixed[2]; d = mixed[3];
         e = mixed[4]; f = mixed[5]; g = mixed[6]; h = mixed[7];
      }

      // Two passes: the first folds in the seed, the second spreads the first pass over memory.
      for (int pass = 0; pass < 2; ++pass) {
         int[] source = pass == 0 ? this.results : this.memory;

         for (int index = 0; index < SIZE; index += 8) {
            mixed[0] = a + source[index];
            mixed[1] = b + source[index + 1];
            mixed[2] = c + source[index + 2];
            mixed[3] = d + source[index + 3];
            mixed[4] = e + source[index + 4];
            mixed[5] = f + source[index + 5];
            mixed[6] = g + source[index + 6];
            mixed[7] = h + source[index + 7];
            mix(mixed);
            a = mixed[0]; b = mixed[1]; c = mixed[2]; d = mixed[3];
            e = mixed[4]; f = mixed[5]; g = mixed[6]; h = mixed[7];
            System.arraycopy(mixed, 0, this.memory, index, 8);
         }
      }

      this.generate();
      this.remaining = SIZE;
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
