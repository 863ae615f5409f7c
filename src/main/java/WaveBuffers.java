import java.util.Random;

/**
 * Shared state of the procedural textures: the size of the image being generated and, per
 * column and per row, its position across the image in 12-bit fixed point (0 at the left or top,
 * approaching 4096 at the other edge), plus the noise permutations. Generation is one image at a
 * time, since the state is static.
 */
public class WaveBuffers {

   // Stored multiplied by 537611209, read with -1776632199.
   static int width;
   static int height;
   static int[] columnPositions;
   static int[] rowPositions;

   /**
    * Sizes the position tables for a width by height image; a size already set is kept.
    */
   static void setSize(int newWidth, int newHeight, int unused) {
      if (columnPositions == null || newWidth != width * -1776632199) {
         width = newWidth * 537611209;
         columnPositions = new int[newWidth];

         for (int i = 0; i < newWidth; ++i) {
            columnPositions[i] = (i << 12) / newWidth;
         }
      }

      if (rowPositions == null || newHeight != height) {
         height = newHeight;
         rowPositions = new int[newHeight];

         for (int i = 0; i < newHeight; ++i) {
            rowPositions[i] = (i << 12) / newHeight;
         }
      }
   }

   /**
    * Same as setSize.
    */
   static void prepare(int newWidth, int newHeight, int unused) {
      setSize(newWidth, newHeight, unused);
   }

   /**
    * The values 0 to 255 shuffled by the seed, written twice over so that an index up to 511
    * needs no wrap.
    */
   static byte[] createPermutation(int seed, int unused) {
      byte[] table = new byte[512];
      Random random = new Random((long) seed);

      int i;
      for (i = 0; i < 256; ++i) {
         table[i] = (byte) i;
      }

      for (i = 255; i > 0; --i) {
         int j = random.nextInt(i + 1);
         byte swap = table[i];
         table[i] = table[j];
         table[j] = swap;
      }

      System.arraycopy(table, 0, table, 256, 256);
      return table;
   }
}
