/**
 * The icon sprites that text draws inline (the img tags): the ones TextRenderer.initNodeArrays
 * takes, then ten spare slots.
 */
public class ClientOutputStream {

   public static AbstractRasterizer[] iconSprites;

   ClientOutputStream() throws Throwable {
      throw new Error();
   }
}
