/**
 * The sprite archive and the texture source that the renderers' sprites and textures are read
 * from, set once by the definition-loaders stage.
 */
public class SpriteBinder {
   static CacheIndex spriteIndex;
   static ClockSync textureProvider;

   static void bind(CacheIndex spriteIndex, ClockSync textureProvider, int dummy) {
      SpriteBinder.spriteIndex = spriteIndex;
      SpriteBinder.textureProvider = textureProvider;
   }
}
