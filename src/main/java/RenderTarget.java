/**
 * Something a graphics context can draw into instead of its canvas: pushed with pushTarget,
 * it takes colour attachments in numbered slots and one depth buffer, and can copy a region of
 * itself into the target below it.
 */
public abstract class RenderTarget extends Task {

   public abstract void setTexture(int index, FramebufferAttachment attachment);

   public abstract void setBuffer(Buffer buffer);

   public abstract boolean isReady();

   public abstract void clearSlot(int index, FramebufferAttachment attachment);

   public abstract boolean isEnabled();

   public abstract void drawRegion(int x, int y, int width, int height, int destX, int destY, boolean color, boolean depth);

   public abstract void attachBuffer(Buffer buffer);

   public abstract void setSource(int index, FramebufferAttachment attachment);

   public abstract void setSlot(int index, FramebufferAttachment attachment);

   public abstract void swapBuffer(Buffer buffer);

   public abstract void drawRegionAlpha(int x, int y, int width, int height, int destX, int destY, boolean color, boolean depth);

   public abstract void attachColorSlot(Buffer buffer);

   public abstract void bindTexture(int index, FramebufferAttachment attachment);

   public abstract boolean isLoaded();
}
