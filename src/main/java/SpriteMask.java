/**
 * The outline of a sprite as a clip mask: for every row of the sprite's full bounds, where its
 * opaque span starts and how wide it is, plus the graphics layer's handle of the mask built from
 * them. Components cache one per sprite to clip the minimap and other shaped areas.
 */
public class SpriteMask {
   /** Full width, times 1025818939. */
   public int width;
   /** Full height, times -1323057705. */
   public int height;
   /** First opaque column of each row. */
   public int[] rowStarts;
   /** Opaque span of each row; 0 for empty rows. */
   public int[] rowWidths;
   /** The mask as the graphics layer draws with it. */
   public ClientHelper clientHelper;
   /** The sprite the mask was built from, times 51725651. */
   public int spriteId;

   public SpriteMask(int width, int height, int[] rowWidths, int[] rowStarts, ClientHelper handle, int spriteId) {
      this.width = width * 1025818939;
      this.height = height * -1323057705;
      this.rowWidths = rowWidths;
      this.rowStarts = rowStarts;
      this.clientHelper = handle;
      this.spriteId = spriteId * 51725651;
   }

   /** True when (x, y) lies in the opaque span of its row. */
   public boolean isInside(int x, int y, int dummy) {
      return x >= this.rowStarts[y] && x < this.rowStarts[y] + this.rowWidths[y];
   }
}
