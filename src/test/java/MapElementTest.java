/*
 * Builds a map element from hand-written bytes, decodes it, and stores it in the primary cache
 * under id 65000. It then builds a 120-pixel mask that is open only on its right half, and a
 * minimap definition whose sprite mask is cached under the definition's key. Drawing the element
 * at (50, 50) through that mask must change only pixels in the open columns, and must show the
 * green fill and both edge colours.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * A map element on the minimap: its outline is filled and its edges drawn in their colours, kept
 * inside the minimap's mask.
 */
class MapElementTest {

   @BeforeAll
   static void inTheWorld() throws Exception {
      WalkTest.inTheWorld();
   }

   static int encode(int value, int readConstant) {
      // Multiplies by the inverse of readConstant modulo 2^32, so the stored field times
      // readConstant gives value back; readConstant must be odd or modInverse throws.
      return value * BigInteger.valueOf(readConstant).modInverse(BigInteger.ONE.shiftLeft(32)).intValue();
   }

   @Test
   void anElementIsDrawnInsideTheMinimapMask() throws Exception {
      ByteBuffer file = ByteBuffer.allocate(256);
      file.put((byte) 1).putShort((short) 4); // shown; a square of four points, 3 tiles each way
      file.putInt(-3).putInt(-3).putInt(3).putInt(-3).putInt(3).putInt(3).putInt(-3).putInt(3);
      file.putInt(0xff00ff00).putInt(0).putInt(0).putInt(0); // green fill, plain edges
      file.putShort((short) 2).putInt(0xffff0000).putInt(0xff0000ff); // two edge colours
      file.putShort((short) 4).put((byte) 0).put((byte) 1).put((byte) 0).put((byte) 1);
      file.putInt(-1).put((byte) 0); // no sprite, no label
      file.putInt(0).putInt(0).putInt(0).putInt(0).putInt(-1).putInt(0);
      IconInfo element = new IconInfo();
      // Copies only the written bytes, so the decoder sees none of the 256-byte buffer's trailing
      // zeros.
      element.decode(new RS2Buffer(java.util.Arrays.copyOf(file.array(), file.position())), 0);
      element.postDecode(0);
      assertEquals(3, element.offsetB * 1643163081);
      synchronized (CachedIndexHolders.cachedIndexHolder.primaryCache) {
         CachedIndexHolders.cachedIndexHolder.primaryCache.store(element, 65000);
      }

      GraphicsContext toolkit = ChecksumKey.graphicsContext;
      int size = 120;
      int[] starts = new int[size];
      int[] widths = new int[size];
      for (int y = 0; y < size; y++) {
         // Each row opens at column 60 for 60 pixels, so columns 0 to 59 stay masked.
         starts[y] = size / 2; // only the right half of the minimap is open
         widths[y] = size / 2;
      }
      ClientHelper mask = toolkit.createMask(size, size, starts, widths);
      ObjectDefinition minimap = new ObjectDefinition();
      minimap.minimapFlag = encode(size, 516053361);
      minimap.flagsB = encode(size, 437250785);
      // The mask stops a negative low half from sign-extending over the definition id in the high
      // 32 bits.
      long key = (long) (minimap.definitionId * 34646887) << 32 | -875927841 * minimap.packedKeyLow & 0xffffffffL;
      ObjectDefinition.cache.store(new SpriteMask(size, size, widths, starts, mask, minimap.modelId * 757824707), key);

      int[] pixels = ((SoftwareToolkit) toolkit).pixels;
      int stride = ((SoftwareToolkit) toolkit).width * 1251184143;
      int[] before = pixels.clone();
      toolkit.setClip(50, 50, 50 + size, 50 + size);
      TileOverlayData.drawPolygonShape(toolkit, mask, minimap, 50, 50, 0, 0, 65000, 0);
      toolkit.resetClip();

      int green = 0;
      int red = 0;
      int blue = 0;
      for (int i = 0; i < pixels.length; i++) {
         if (pixels[i] != before[i]) {
            // With the draw at x 50 and 60 masked columns, changed pixels must lie in screen
            // columns 110 to 169.
            assertTrue(i % stride >= 50 + size / 2 && i % stride < 50 + size, "drawn outside the mask");
            int colour = pixels[i] & 0xffffff;
            green += colour == 0x00ff00 ? 1 : 0;
            red += colour == 0xff0000 ? 1 : 0;
            blue += colour == 0x0000ff ? 1 : 0;
         }
      }
      assertTrue(green > 0 && red > 0 && blue > 0, green + " " + red + " " + blue);
   }
}
