/**
 * A buffer a render target draws into besides its colour texture, such as its depth buffer; the
 * toolkit makes it (GraphicsContext.createBuffer) at a given size.
 */
public interface Buffer {

   int getWidth();

   int getHeight();
}
