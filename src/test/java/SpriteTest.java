import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * Sprites: a sprite file decodes to its images, and an image's outline rings its opaque pixels.
 */
class SpriteTest {

   @Test
   void aDecodedSpriteIsOutlinedAroundItsOpaquePixelsOnly() {
      byte[] file = {
            0, 0, 0, 0, 0, 1, 0, 0, 0, 0, // flags, then the 3x3 palette indices: the centre is 1
            (byte) 0xff, 0, 0, // palette entry 1: red
            0, 3, 0, 3, 1, // full size 3x3, palette size - 1
            0, 0, 0, 0, 0, 3, 0, 3, // x and y offsets, width and height
            0, 1}; // one image
      ArgbSpriteImage image = ImageLoader.decode(file)[0];
      assertEquals(0xffff0000, image.getPixel(1, 1));
      assertEquals(0, image.getPixel(0, 1));

      image.drawOutline(0xff00ff00);
      assertEquals(0xffff0000, image.getPixel(1, 1));
      assertEquals(0xff00ff00, image.getPixel(0, 1));
      assertEquals(0xff00ff00, image.getPixel(1, 2));
      assertEquals(0, image.getPixel(0, 0));
   }
}
