/**
 * Holds a symbol character and a key, width, height and depth, each numeric field stored
 * multiplied by a constant and multiplied by a paired constant in the getters. The SymbolEntry
 * overrides come in overlapping sets returning the same values: five key getters, five depth
 * getters, two each for width and height, and three for the symbol. setFlag stores a boolean as 1
 * or 0 in a keyed entry, generateReverb fills an int array with Perlin noise, and playSound
 * forwards to ClientUtil.
 */
public final class SymbolNode extends Node implements SymbolEntry {
   int width;
   long key;
   int height;
   char symbol;
   static final int UNSET = -1;
   int depth;

   @Override
   public long getKey() {
      return 6912436316816380067L * this.key;
   }

   @Override
   public int getDepth() {
      return this.depth * 1105303381;
   }

   @Override
   public int getWidth(int unused) {
      return 934761969 * this.width;
   }

   @Override
   public int getDepthValue() {
      return this.depth * 1105303381;
   }

   @Override
   public int getDepth(int unused) {
      return this.depth * 1105303381;
   }

   @Override
   public char getSymbol(byte unused) {
      return this.symbol;
   }

   @Override
   public char getSymbol() {
      return this.symbol;
   }

   @Override
   public char getSymbol2() {
      return this.symbol;
   }

   @Override
   public int getWidth() {
      return 934761969 * this.width;
   }

   @Override
   public long getKey2() {
      return 6912436316816380067L * this.key;
   }

   @Override
   public long getKey(int unused) {
      return 6912436316816380067L * this.key;
   }

   @Override
   public long getKey3() {
      return 6912436316816380067L * this.key;
   }

   @Override
   public long getKey4() {
      return 6912436316816380067L * this.key;
   }

   @Override
   public int getHeight() {
      return -44729327 * this.height;
   }

   @Override
   public int getDepth2() {
      return this.depth * 1105303381;
   }

   @Override
   public int getHeight(int unused) {
      return -44729327 * this.height;
   }

   @Override
   public int getDepth3() {
      return this.depth * 1105303381;
   }

   static void setFlag(int id, boolean enabled, int unused) {
      // Fetches or creates the entry for (21, id) and marks it updated before its value changes.
      KeyedNode entry = DisplayMode2.getOrCreate(21, id);
      entry.markUpdated((byte) -114);
      byte flag;
      if(enabled) {
         flag = 1;
      } else {
         flag = 0;
      }

      // Stores 1 when enabled and 0 otherwise, in multiplied form.
      entry.value = flag * -1655449005;
   }

   public static int[] generateReverb(int sampleCount, int seed, int frequency, int pitchStep, int octaveCount, float persistence, boolean wrap, int unused) {
      // The output length is sampleCount; a negative count throws NegativeArraySizeException.
      int[] output = new int[sampleCount];
      PerlinNoiseGenerator noise = new PerlinNoiseGenerator();
      noise.seed = seed * 434744325;
      noise.centered = wrap;
      noise.frequency = frequency * -1662128801;
      noise.pitchStep = pitchStep * 283797701;
      noise.octaveCount = octaveCount * 1579365063;
      // Persistence is stored as 12-bit fixed point
      noise.persistence = (int)(4096.0F * persistence) * 975443379;
      noise.initialize((byte)9);
      WaveBuffers.prepare(sampleCount, 1, 164367316);
      // Writes noise row 0 into output, after initialize and WaveBuffers.prepare have run with the
      // configured settings and sampleCount.
      noise.fillNoiseRow(0, output, 1913372814);
      return output;
   }

   public static void playSound(CacheIndex index, int id, int volume, int delay, boolean loop, byte unused) {
      // Passes the arguments through, with 0L as the last argument.
      ClientUtil.playSound(index, id, volume, delay, loop, 0L);
   }

}
