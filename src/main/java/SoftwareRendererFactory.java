import java.awt.Canvas;

/**
 * Builds the toolkit of mode 2: the native software renderer, RenderContext.
 */
public class SoftwareRendererFactory {

   SoftwareRendererFactory() throws Throwable {
      throw new Error();
   }

   /**
    * The last argument is not passed on.
    */
   public static GraphicsContext createRenderer(Canvas canvas, TextureProvider provider, int width, int height, int unused) {
      return new RenderContext(canvas, provider, width, height);
   }
}
