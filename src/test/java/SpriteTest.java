import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.ByteBuffer;
import org.junit.jupiter.api.Test;

/**
 * Sprites: a sprite file decodes to its images, and an image's outline rings its opaque pixels.
 */
class SpriteTest {

   @Test
   void aDecodedSpriteIsOutlinedAroundItsOpaquePixelsOnly() {
      ByteBuffer file = ByteBuffer.allocate(4 + 6 * 4 + 9 * 4 + 1);
      file.putInt(1); // one image
      file.putInt(0).putInt(3).putInt(3).putInt(0).putInt(0).putInt(0); // left, height 3, width 3, right, top, bottom
      for (int pixel = 0; pixel < 9; ++pixel) {
         file.putInt(pixel == 4 ? 0xffff0000 : 0); // the centre is opaque red
      }
      file.put((byte) 0); // no alpha
      ArgbSpriteImage image = ImageLoader.decode(file.array())[0];
      assertEquals(0xffff0000, image.getPixel(1, 1));
      assertEquals(0, image.getPixel(0, 1));

      image.drawOutline(0xff00ff00);
      assertEquals(0xffff0000, image.getPixel(1, 1));
      assertEquals(0xff00ff00, image.getPixel(0, 1));
      assertEquals(0xff00ff00, image.getPixel(1, 2));
      assertEquals(0, image.getPixel(0, 0));
   }
}
