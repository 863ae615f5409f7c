/**
 * Where a graphics context gets its textures: the material of each texture id, whether its
 * pixels are loaded, and the pixels themselves as ARGB ints, alpha ints or float colours.
 */
public interface TextureProvider {

   int getCount(int dummy);

   /**
    * Takes the same id, options, brightness, size and flip as isReady, isLoaded, isAvailable and
    * canRender, plus a trailing int.
    */
   boolean isTextureReady(int id, TextureOptions options, float brightness, int width, int height, boolean flip, int dummy);

   /**
    * lookupMaterial, getMaterial and getDefinition each map an int texture id to a
    * MaterialDefinition.
    */
   MaterialDefinition lookupMaterial(int id, int dummy);

   void reset(byte dummy);

   /**
    * The pixel getters take the id, brightness, target width and height and a flip flag. Unlike
    * the readiness checks, none of them takes a TextureOptions.
    */
   int[] getRgbPixels(int id, float brightness, int width, int height, boolean flip, short dummy);

   /**
    * getFloatColors, getFloatPixels, getColorValues and getNormalizedColors return float arrays
    * for the same arguments that the int getters take.
    */
   float[] getFloatColors(int id, float brightness, int width, int height, boolean flip, byte dummy);

   float[] getFloatPixels(int id, float brightness, int width, int height, boolean flip);

   int getSize();

   boolean isReady(int id, TextureOptions options, float brightness, int width, int height, boolean flip);

   boolean isLoaded(int id, TextureOptions options, float brightness, int width, int height, boolean flip);

   boolean isAvailable(int id, TextureOptions options, float brightness, int width, int height, boolean flip);

   boolean canRender(int id, TextureOptions options, float brightness, int width, int height, boolean flip);

   MaterialDefinition getMaterial(int id);

   MaterialDefinition getDefinition(int id);

   int[] getAlphaPixels(int id, float brightness, int width, int height, boolean flip, int dummy);

   /**
    * clear and reset both take no texture id. reset takes only a byte.
    */
   void clear();

   int[] getArgbPixels(int id, float brightness, int width, int height, boolean flip);

   int[] getTransparentPixels(int id, float brightness, int width, int height, boolean flip);

   int[] getMaskedPixels(int id, float brightness, int width, int height, boolean flip);

   int[] getRawPixels(int id, float brightness, int width, int height, boolean flip);

   float[] getColorValues(int id, float brightness, int width, int height, boolean flip);

   float[] getNormalizedColors(int id, float brightness, int width, int height, boolean flip);
}
