/**
 * A colour surface that a render target's numbered slots take: one mipmap level of a render
 * texture (GlFramebuffer.getTexture) or a multisampled colour buffer that the post-processing
 * batch resolves from (HardwareRenderer.createTexture).
 */
public interface GlTexture extends FramebufferAttachment {
}
