/**
 * One font glyph as the software toolkit draws it: a coverage byte per pixel (0 means not drawn),
 * row by row, and the offset of that block inside the glyph cell.
 */
public class GlyphSprite {
   byte[] pixels;
   int offsetX;
   int offsetY;
   int width;
   int height;

   GlyphSprite(int width, int height, byte[] pixels, int offsetX, int offsetY) {
      this.width = width;
      this.height = height;
      this.pixels = pixels;
      this.offsetX = offsetX;
      this.offsetY = offsetY;
   }

   /**
    * Takes the stored block of a decoded sprite image; every pixel with a colour or alpha set
    * becomes covered.
    */
   static GlyphSprite fromImage(SpriteImage image) {
      int width = image.getWidth();
      int height = image.getHeight();
      int[] argb = image.getExpandedPixels(false);
      byte[] coverage = new byte[width * height];
      for (int i = 0; i < coverage.length && i < argb.length; i++) {
         if (argb[i] != 0) {
            coverage[i] = 1;
         }
      }
      return new GlyphSprite(width, height, coverage, image.getLeftOffset(), image.getTopOffset());
   }
}
