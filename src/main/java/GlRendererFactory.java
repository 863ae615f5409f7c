import java.awt.Canvas;

/**
 * Builds the toolkit of mode 5 (GraphicsContext.selectRenderer), an OpenGL toolkit that reads
 * its shaders from a cache index.
 */
public class GlRendererFactory {
   /**
    * The concrete OpenGL toolkit is not part of this tree (OpenGLToolkit is its abstract base):
    * as every other failure to make a toolkit, this ends in a RuntimeException with an empty
    * message, and the caller falls back to another toolkit.
    */
   static GraphicsContext createGlRenderer(Canvas canvas, TextureProvider provider, CacheIndex shaders, int flags) {
      throw new RuntimeException("");
   }
}
