import java.util.Random;

/**
 * Tiling 3D gradient noise in 12-bit fixed point, where 4096 stands for 1.0. generate walks a
 * width by height by depth volume and hands each octave's value to process, then asks for the
 * sample with emitSample; subclasses decide how octaves combine and where samples go. Octave n
 * has 2^n times the frequency of octave 0, whose lattice has periodX by periodY by periodZ cells,
 * so the noise wraps at the volume's edges.
 */
public abstract class SineTable {
   /**
    * The fade curve 6t^5 - 15t^4 + 10t^3 for t from 0 to 4095/4096, scaled by 4096. It runs from 0
    * to 4096 with flat ends, so neighbouring cells join smoothly.
    */
   static int[] values = new int[4096];
   int seed;
   int octaves;
   int periodX;
   int periodY;
   int periodZ;
   /**
    * A seeded shuffle of 0..255, repeated so that permutation[a + b] needs no wrap.
    */
   short[] permutation = new short[512];

   static {
      for (int i = 0; i < 4096; i++) {
         double t = (double) i / 4096.0D;
         values[i] = (int) (t * t * t * (t * (t * 6.0D - 15.0D) + 10.0D) * 4096.0D);
      }
   }

   SineTable(int seed, int octaves, int periodX, int periodY, int periodZ) {
      this.seed = seed;
      this.octaves = octaves;
      this.periodX = periodX;
      this.periodY = periodY;
      this.periodZ = periodZ;
      Random random = new Random((long) seed);
      for (int i = 0; i < 256; i++) {
         this.permutation[i] = (short) i;
      }
      for (int i = 255; i > 0; i--) {
         int j = random.nextInt(i + 1);
         short swap = this.permutation[i];
         this.permutation[i] = this.permutation[j];
         this.permutation[j] = swap;
      }
      for (int i = 0; i < 256; i++) {
         this.permutation[i + 256] = this.permutation[i];
      }
   }

   abstract void reset();

   abstract void reset2();

   abstract void reset3();

   abstract void reset4();

   /**
    * Takes one octave's noise value for the current sample; octave 0 comes first.
    */
   abstract void process(int octave, int value);

   abstract void processAlt(int octave, int value);

   abstract void processAlt2(int octave, int value);

   /**
    * Called once all octaves of a sample have been processed.
    */
   abstract void emitSample();

   abstract void emitSampleAlt();

   /**
    * The dot product of one of twelve edge gradients, picked by hash, with the offset (x, y, z).
    */
   static int gradient(int hash, int x, int y, int z) {
      int h = hash & 15;
      int u = h < 8 ? x : y;
      int v = h < 4 ? y : (h == 12 || h == 14 ? x : z);
      return ((h & 1) == 0 ? u : -u) + ((h & 2) == 0 ? v : -v);
   }

   final int hash(int x, int y, int z) {
      return this.permutation[(this.permutation[(this.permutation[x & 255] + (y & 255)) & 511] + (z & 255)) & 511];
   }

   /**
    * Noise at a point given in 12-bit fixed-point lattice units; the lattice wraps at the periods.
    */
   int noise(int x, int y, int z, int periodX, int periodY, int periodZ) {
      int cellX = (x >> 12) % periodX;
      int cellY = (y >> 12) % periodY;
      int cellZ = (z >> 12) % periodZ;
      int nextX = (cellX + 1) % periodX;
      int nextY = (cellY + 1) % periodY;
      int nextZ = (cellZ + 1) % periodZ;
      int fx = x & 4095;
      int fy = y & 4095;
      int fz = z & 4095;
      int u = values[fx];
      int v = values[fy];
      int w = values[fz];
      int a = lerp(gradient(this.hash(cellX, cellY, cellZ), fx, fy, fz), gradient(this.hash(nextX, cellY, cellZ), fx - 4096, fy, fz), u);
      int b = lerp(gradient(this.hash(cellX, nextY, cellZ), fx, fy - 4096, fz), gradient(this.hash(nextX, nextY, cellZ), fx - 4096, fy - 4096, fz), u);
      int c = lerp(gradient(this.hash(cellX, cellY, nextZ), fx, fy, fz - 4096), gradient(this.hash(nextX, cellY, nextZ), fx - 4096, fy, fz - 4096), u);
      int d = lerp(gradient(this.hash(cellX, nextY, nextZ), fx, fy - 4096, fz - 4096), gradient(this.hash(nextX, nextY, nextZ), fx - 4096, fy - 4096, fz - 4096), u);
      return lerp(lerp(a, b, v), lerp(c, d, v), w);
   }

   static int lerp(int from, int to, int weight) {
      return from + ((to - from) * weight >> 12);
   }

   /**
    * Produces width * height * depth samples, x fastest, then y, then z.
    */
   void generate(int width, int height, int depth) {
      this.reset();
      for (int z = 0; z < depth; z++) {
         for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
               for (int octave = 0; octave < this.octaves; octave++) {
                  int scale = 1 << octave;
                  int px = this.periodX * scale;
                  int py = this.periodY * scale;
                  int pz = this.periodZ * scale;
                  int nx = (int) ((long) x * px * 4096L / (long) width);
                  int ny = (int) ((long) y * py * 4096L / (long) height);
                  int nz = (int) ((long) z * pz * 4096L / (long) depth);
                  this.process(octave, this.noise(nx, ny, nz, px, py, pz));
               }
               this.emitSample();
            }
         }
      }
   }
}
