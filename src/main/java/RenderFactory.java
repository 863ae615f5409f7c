import java.awt.Canvas;

/**
 * Where the benchmarks and the loader get a graphics context for a canvas, and whether the
 * one-time renderer set-up has run.
 */
public class RenderFactory {

   /**
    * Set once the one-time renderer set-up has run, so later calls skip it.
    */
   public static boolean initialized;

   /**
    * A graphics context of the given toolkit mode, sized to the canvas as it is now.
    */
   public static GraphicsContext createContext(int mode, Canvas canvas, TextureProvider config, CacheIndex index, int flags, int dummy) {
      return GraphicsContext.createRenderer(mode, canvas, config, index, flags);
   }

   /**
    * Same as createContext.
    */
   public static GraphicsContext createGraphicsContext(int mode, Canvas canvas, TextureProvider config, CacheIndex index, int flags, int dummy) {
      return GraphicsContext.createRenderer(mode, canvas, config, index, flags);
   }
}
