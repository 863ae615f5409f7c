/**
 * A toolkit image that a render target can take as its colour slot (TextureTask.setTexture): what
 * a rasterizer's getBuffer hands out. The native rasterizer is one itself; the OpenGL rasterizer
 * hands out its render texture's level (a PixelBuffer).
 */
public interface ImageSource {
}
