/**
 * A render target of the native toolkit (RenderBinding): the slots, buffers and Task hooks of
 * RenderTarget, made current through the toolkit's native call.
 */
public abstract class FramebufferTarget extends RenderTarget {
}
