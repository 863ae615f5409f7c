import java.awt.Canvas;

/**
 * Builds the Direct3D toolkit for a canvas once its library is loaded (RendererFactory2).
 */
public class DirectGraphicsContext {
   /**
    * The Direct3D toolkit needs a device, and the concrete toolkit that creates one is not part
    * of this tree (DirectXRenderer is its abstract base); as every other failure to make the
    * toolkit, this ends in a RuntimeException, and the caller falls back to another toolkit.
    */
   static GraphicsContext create(Canvas canvas, TextureProvider provider, CacheIndex archives, int flags) {
      throw new RuntimeException("");
   }
}
