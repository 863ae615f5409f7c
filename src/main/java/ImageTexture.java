/**
 * An OpenGL texture of the 2D (3553) or rectangle (34037) target as the toolkit hands it out:
 * its size and the scale from texel positions to texture coordinates, sub-image uploads and
 * read-backs, wrap modes and lifetime. The variants of each call have the same effect. It is the
 * texture that the rasterizers, the quad batch and the text atlas draw with.
 */
public abstract class ImageTexture extends Texture {
   ImageTexture(OpenGLToolkit context, int target, ScriptValueType2 format, TextureFilter filter, int texelCount, boolean mipmap) {
      super(context, target, format, filter, texelCount, mipmap);
   }

   public abstract void readPixelsA(int x, int y, int w, int h, int[] pixels, int rowIndex);

   public abstract void setWrapMode(boolean repeatS, boolean repeatT);

   public abstract void uploadSubImage(int x, int y, int width, int height, int[] pixels, int level, int rowStride);

   public abstract float getMaxU();

   public abstract float normalizeX(float x);

   public abstract float normalizeY(float y);

   public abstract int getWidth();

   public abstract float getMaxV();

   public abstract void release();

   public abstract void uploadRegion(int x, int y, int width, int height, int[] pixels, int level, int rowStride);

   public abstract void uploadBytes(int x, int y, int width, int height, byte[] pixels, ScriptValueType2 pixelFormat, int level, int rowStride);

   public abstract void uploadBytesAlt(int x, int y, int width, int height, byte[] pixels, ScriptValueType2 pixelFormat, int level, int rowStride);

   public abstract PixelBuffer createPixelBuffer(int usage);

   public abstract void unbind();

   public abstract int getHeight();

   public abstract int getStride();

   public abstract int getHeightInTexels();

   public abstract int getHeightPixels();

   public abstract int getTexelHeight();

   public abstract float scaleU(float u);

   public abstract float scaleUCoord(float u);

   public abstract float scaleV(float v);

   public abstract boolean isNonPowerOfTwo();

   public abstract boolean isLoaded();

   public abstract void setClampMode(boolean repeatS, boolean repeatT);

   public abstract void setRepeatMode(boolean repeatS, boolean repeatT);

   public abstract boolean isMutable();

   public abstract void uploadBytesRow(int x, int y, int width, int height, byte[] pixels, ScriptValueType2 pixelFormat, int level, int rowStride);

   public abstract void bindState(SharedInstances shared);

   public abstract void readPixelsB(int x, int y, int w, int h, int[] pixels, int rowIndex);

   public abstract void setWrapBoth(boolean repeatS, boolean repeatT);

   public abstract void readPixelsRows(int x, int y, int w, int h, int[] pixels, int rowIndex);

   public abstract float getMaxT();

   public abstract float getMaxS();

   public abstract boolean isLoadedAlt();

   public abstract void flush();

   public abstract boolean isLoadedB();

   public abstract void close();

   public abstract int getRowStride();

   public abstract void readPixelsRowsB(int x, int y, int w, int h, int[] pixels, int rowIndex);

   public abstract PixelBuffer createPixelBufferAlt(int usage);
}
