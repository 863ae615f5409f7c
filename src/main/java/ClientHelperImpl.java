/**
 * The hardware toolkits' clip mask (the software toolkit's is SoftwareClipMask): the mask's shape
 * as a texture whose texels inside each row's span are opaque white and the rest transparent. The
 * rasterizer's masked draws multiply what they draw by it as their overlay texture.
 */
public class ClientHelperImpl extends ClientHelper {
   ImageTexture texture;

   /**
    * Each row y of the height rows is covered from rowStarts[y] for rowWidths[y] texels.
    */
   ClientHelperImpl(HardwareRenderer toolkit, int width, int height, int[] rowStarts, int[] rowWidths) {
      int[] pixels = new int[width * height];
      for (int y = 0; y < height; y++) {
         int start = y * width + rowStarts[y];
         for (int x = 0; x < rowWidths[y]; x++) {
            pixels[start + x] = -1;
         }
      }
      this.texture = toolkit.createTextureFromArray(width, height, false, pixels, 0, width);
   }
}
