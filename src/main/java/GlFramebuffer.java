/**
 * A texture that a full-screen pass draws into and the next pass samples. The post-processing
 * batch (GlRenderBatch) makes three of them with HardwareRenderer.createFramebuffer and hands
 * them to each RenderJob as its source and its scene input; getTexture gives a mipmap level as
 * the colour surface a render target draws into.
 */
public interface GlFramebuffer extends TextureHandle {
   /**
    * The mipmap level as a colour surface for a render target's slot.
    */
   GlTexture getTexture(int level);

   /**
    * Sets every texel of the texture to transparent black.
    */
   void clear();

   /**
    * Deletes the texture.
    */
   void release();

   /**
    * The same as release (the name the batch uses).
    */
   default void getState() {
      this.release();
   }
}
