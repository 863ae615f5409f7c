/**
 * A framebuffer that render bindings draw into: what can be attached, bound and queried on it.
 */
public abstract class FramebufferTarget {
   abstract boolean rebind();

   public abstract void detachBuffer(RenderBuffer renderBuffer);

   public abstract int getTargetHeight();

   public abstract void drawRegion(int n, int n2, int n3, int n4, int n5, int n6, boolean b, boolean b2);

   public abstract void clearSlot(int n, FramebufferAttachment renderTexture);

   public abstract void attachBuffer(RenderBuffer renderBuffer);

   public abstract void setBuffer(RenderBuffer renderBuffer);

   public abstract boolean isReady();

   public abstract boolean isEnabled();

   public abstract void release();

   public abstract int getClipWidth();

   abstract boolean bind();

   public abstract int getViewportHeight();

   public abstract int getClipHeight();

   public abstract int getViewportWidth();

   public abstract void setSource(int n, FramebufferAttachment renderTexture);

   public abstract void bindTexture(int n, FramebufferAttachment renderTexture);

   abstract boolean unbind();

   public abstract void swapBuffer(RenderBuffer renderBuffer);

   public abstract int getTargetWidth();

   public abstract void setTexture(int n, FramebufferAttachment renderTexture);

   public abstract boolean isLoaded();

   public abstract void close();

   abstract boolean isValid();

   public abstract void drawRegionAlpha(int n, int n2, int n3, int n4, int n5, int n6, boolean b, boolean b2);

   public abstract void setSlot(int n, FramebufferAttachment renderTexture);

   public abstract void dispose();
}
