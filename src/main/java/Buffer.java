/**
 * A buffer a render target draws into besides its colour texture, such as its depth buffer; the
 * toolkit makes it (GraphicsContext.createBuffer) at a given size.
 */
public interface Buffer {

   int getWidth();

   int getHeight();

   /** Lets the buffer go. */
   void release();

   /** The same as release (the name the batch renderers use). */
   default void getState() {
      this.release();
   }
}
