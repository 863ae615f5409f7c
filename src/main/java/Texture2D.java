/**
 * A 2D texture of the Direct3D toolkit as its users see it (DirectXTexture2D): its size and the
 * ratios of it that the image covers, coordinate conversions, wrap and filter state, pixel
 * uploads and reads, and release. Several methods come in variants with the same effect.
 */
public interface Texture2D {
   /**
    * getPixelHeight, getTexelHeight and getRowHeight share this signature: no arguments and an int
    * result, so callers can't tell them apart by type.
    */
   int getHeight();

   void reload();

   float toUnitY(float value);

   void setWrapping(boolean wrapU, boolean wrapV);

   /**
    * The region is given by its top-left offset and its size. The int array comes with its own
    * offset and length, separate from the region's width and height.
    */
   void putIntRegionChecked(int xOffset, int yOffset, int regionWidth, int regionHeight, int[] pixels, int pixelsOffset, int pixelsLength);

   /**
    * The int reads take a destination offset but no length, unlike the int uploads, which take
    * both an offset and a length.
    */
   void getIntRegion(int xOffset, int yOffset, int regionWidth, int regionHeight, int[] dest, int destOffset);

   /**
    * Each byte upload carries a ScriptValueType2 format on every call. The int uploads take no
    * format argument.
    */
   void putBytesRegion(int xOffset, int yOffset, int regionWidth, int regionHeight, byte[] data, ScriptValueType2 format, int dataOffset, int dataLength);

   boolean isReadable();

   float toUnitXAlt(float value);

   float toUnitYAlt(float value);

   void reloadDefault();

   /**
    * setWrapping, setEdgeMode and setClamp take the same pair of flags, one for U and one for V.
    */
   void setAddressMode(boolean wrapU, boolean wrapV);

   void reloadBase();

   boolean isCompressed();

   int getPixelWidth();

   void getIntRegionChecked(int xOffset, int yOffset, int regionWidth, int regionHeight, int[] dest, int destOffset);

   boolean isDynamic();

   float getHeightRatio();

   /**
    * applyState and applyStateAlt both take the SharedInstances to work against and return
    * nothing.
    */
   void applyState(SharedInstances sharedInstances);

   void applyStateAlt(SharedInstances sharedInstances);

   void getIntRegionStrict(int xOffset, int yOffset, int regionWidth, int regionHeight, int[] dest, int destOffset);

   int getTexelWidth();

   int getTexelHeight();

   void setEdgeMode(boolean wrapU, boolean wrapV);

   boolean isWritable();

   /**
    * release, releaseAlt and dispose all take no arguments and return nothing.
    */
   void release();

   void putIntRegion(int xOffset, int yOffset, int regionWidth, int regionHeight, int[] pixels, int pixelsOffset, int pixelsLength);

   boolean isRenderTarget();

   int getWidth();

   void dispose();

   void getIntRegionAlt(int xOffset, int yOffset, int regionWidth, int regionHeight, int[] dest, int destOffset);

   float getWidthRatioAlt();

   void setClamp(boolean wrapU, boolean wrapV);

   void putBytesRegionChecked(int xOffset, int yOffset, int regionWidth, int regionHeight, byte[] data, ScriptValueType2 format, int dataOffset, int dataLength);

   boolean isLockable();

   void releaseAlt();

   float getWidthRatio();

   int getRowHeight();

   int getPixelHeight();

   void putBytesRegionStrict(int xOffset, int yOffset, int regionWidth, int regionHeight, byte[] data, ScriptValueType2 format, int dataOffset, int dataLength);

   /**
    * toUnitX, toUnitXAlt and toUnitXOther each map one float to one float. toUnitY and toUnitYAlt
    * do the same for Y.
    */
   float toUnitX(float value);

   float getHeightRatioAlt();

   float toUnitXOther(float value);
}
