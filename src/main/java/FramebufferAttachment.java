/**
 * Something that can be attached to a framebuffer: a texture level, a cube face or a
 * renderbuffer. A render target's numbered slots take it, and as a Buffer its depth slot too.
 * The size getters all give the attachment's size, the attach methods bind it at a GL
 * attachment point of the bound framebuffer, and the lifecycle hooks run when a target takes it
 * up or lets it go.
 */
public interface FramebufferAttachment extends Buffer {
   int getWidthAlt();

   int getWidthRaw();

   int getWidthOther();

   int getHeightAlt();

   int getHeightRaw();

   void attachColorTarget(int attachment);

   void attachDepthTarget(int attachment);

   void attachStencilTarget(int attachment);

   void attachDepthStencilTarget(int attachment);

   void prepare();

   void finish();

   void release();
}
