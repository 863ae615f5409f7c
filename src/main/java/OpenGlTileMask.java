/**
 * The OpenGL ground's tile mask: the coverage of one tile's triangles, scaled down by the
 * toolkit's maskShift, as OpenGlGround's tile getters (w, k, z, j) hand it out. It keeps
 * its bytes between uses and is reused while the size fits.
 */
public class OpenGlTileMask extends ByteRasterMask {
   OpenGLToolkit toolkit;

   OpenGlTileMask(OpenGLToolkit toolkit, int width, int height) {
      super(toolkit, width, height);
      this.toolkit = toolkit;
   }

   /**
    * Whether a width by height mask fits in the bytes already held.
    */
   boolean fits(int width, int height) {
      return this.hasCapacity(width, height);
   }

   /**
    * Readies a reused mask: every pixel uncovered.
    */
   void reset() {
      this.clear();
   }

   /**
    * Places the mask between the corners left, top and right, bottom (exclusive), all pixels
    * uncovered.
    */
   void clear(int left, int top, int right, int bottom) {
      this.setBounds(left, top, right, bottom);
      this.clear();
   }
}
