import java.awt.Canvas;

/**
 * All four factory methods build the same OpenGL toolkit, GlContext, from the same arguments.
 * The class itself cannot be instantiated.
 */
public class RendererFactory {
    public static GraphicsContext createRenderer(Canvas canvas, TextureProvider callback, int index) {
        return new GlContext(canvas, callback, index);
    }

    public static GraphicsContext createRendererForCanvas(Canvas canvas, TextureProvider callback, int index) {
        return new GlContext(canvas, callback, index);
    }

    RendererFactory() throws Throwable {
        throw new Error();
    }
    public static GraphicsContext createRendererWithInterface(Canvas canvas, TextureProvider callback, int index) {
        return new GlContext(canvas, callback, index);
    }

    public static GraphicsContext createRendererWithIndex(Canvas canvas, TextureProvider callback, int index) {
        return new GlContext(canvas, callback, index);
    }
}
