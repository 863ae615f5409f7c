/**
 * Something that can be attached to a framebuffer: a texture level or a renderbuffer.
 */
public interface FramebufferAttachment {
   int getWidth();

   int getHeight();
}
