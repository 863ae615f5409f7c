/**
 * A block of pixels that textures are filled from.
 */
public interface PixelBuffer extends ImageSource {
   int getStrideA();

   int getStride();

   int getRows();

   void flushA();

   void flushB();

   int getStrideB();

   int getStrideC();

   int getHeightA();

   void flushC();

   int getHeightB();
}
