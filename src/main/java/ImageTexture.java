/**
 * An OpenGL texture of the 2D (3553) or rectangle (34037) target as the toolkit hands it out:
 * its size and the scale from texel positions to texture coordinates, sub-image uploads and
 * read-backs, wrap modes and lifetime. The variants of each call have the same effect.
 */
public interface ImageTexture {
   void readPixelsA(int x, int y, int w, int h, int[] pixels, int rowIndex);

   void setWrapMode(boolean repeatS, boolean repeatT);

   void uploadSubImage(int x, int y, int width, int height, int[] pixels, int level, int rowStride);

   float getMaxU();

   float normalizeX(float x);

   float normalizeY(float y);

   int getWidth();

   float getMaxV();

   void release();

   void uploadRegion(int x, int y, int width, int height, int[] pixels, int level, int rowStride);

   void uploadBytes(int x, int y, int width, int height, byte[] pixels, ScriptValueType2 pixelFormat, int level, int rowStride);

   void uploadBytesAlt(int x, int y, int width, int height, byte[] pixels, ScriptValueType2 pixelFormat, int level, int rowStride);

   PixelBuffer createPixelBuffer(int usage);

   boolean isValid();

   void dispose();

   void bindTo(SharedInstances shared);

   void bind();

   void unbind();

   int getHeight();

   int getStride();

   int getHeightInTexels();

   int getHeightPixels();

   int getTexelHeight();

   float scaleU(float u);

   float scaleUCoord(float u);

   float scaleV(float v);

   boolean isNonPowerOfTwo();

   boolean isLoaded();

   void setClampMode(boolean repeatS, boolean repeatT);

   void setRepeatMode(boolean repeatS, boolean repeatT);

   boolean isMutable();

   void uploadBytesRow(int x, int y, int width, int height, byte[] pixels, ScriptValueType2 pixelFormat, int level, int rowStride);

   void bindState(SharedInstances shared);

   void readPixelsB(int x, int y, int w, int h, int[] pixels, int rowIndex);

   void setWrapBoth(boolean repeatS, boolean repeatT);

   void readPixelsRows(int x, int y, int w, int h, int[] pixels, int rowIndex);

   float getMaxT();

   float getMaxS();

   boolean isLoadedAlt();

   void flush();

   boolean isLoadedB();

   void close();

   int getRowStride();

   void readPixelsRowsB(int x, int y, int w, int h, int[] pixels, int rowIndex);

   PixelBuffer createPixelBufferAlt(int usage);
}
