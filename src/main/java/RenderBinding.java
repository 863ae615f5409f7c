/**
 * Groups up to two native attachments into one framebuffer target: a NativeRasterizer2 in
 * depthTarget and a NativeBitmap in colorTarget. The slot methods that take a
 * FramebufferAttachment replace depthTarget, and the methods that take a Buffer replace
 * colorTarget. Each checks that the two attachments match in size before it changes anything.
 * width and height follow the last non-null attachment, and drop to 0 only when both are gone.
 * When this binding is the context's current target, every attach calls canPause, so the context's
 * d sees the new native ids at once.
 */
public class RenderBinding extends FramebufferTarget
{
    /**
     * Set only through slot 0 of setSource, setTexture, setSlot, bindTexture and clearSlot. When
     * colorTarget is also present, the two must be the same size.
     */
    NativeRasterizer2 depthTarget;
    /**
     * Size of the attached targets. It comes from whichever target was attached last, is kept when
     * one of two is removed, and is 0 when none remain.
     */
    int height;
    RenderContext context;
    int width;
    /**
     * Set through attachColorSlot, attachBuffer, setBuffer and swapBuffer; a null argument removes
     * it.
     */
    NativeBitmap colorTarget;
    
    @Override
    boolean canSkip() {
        // canSkip and canPause are identical. A missing target is passed to the context as id 0.
        this.context.d((this.depthTarget == null) ? 0L : this.depthTarget.nativeid, (this.colorTarget == null) ? 0L : this.colorTarget.nativeid);
        return true;
    }
    
    @Override
    public void attachColorSlot(final Buffer renderBuffer) {
        // The size check runs before any field changes, so a mismatch leaves the binding as it
        // was. Example: with a 256x128 depthTarget, a 512x128 buffer throws and a 256x128 buffer
        // passes.
        if (this.depthTarget != null && renderBuffer != null && (this.depthTarget.getWidth() != renderBuffer.getWidth() || this.depthTarget.getHeight() != renderBuffer.getHeight())) {
            throw new RuntimeException();
        }
        // The cast requires a NativeBitmap; any other Buffer type throws a ClassCastException
        // before any field is written.
        this.colorTarget = (NativeBitmap)renderBuffer;
        if (renderBuffer != null) {
            this.width = renderBuffer.getWidth();
            this.height = renderBuffer.getHeight();
        }
        else if (this.depthTarget == null) {
            this.width = 0;
            this.height = 0;
        }
        // If this binding is not the current target, the context is not told about the change
        // here.
        if (this.context.getCurrentTarget((byte)14) == this) {
            this.canPause();
        }
    }
    
    @Override
    public int getStatus() {
        // Returns height, as getY and getHeight do. getX and getPriority likewise return width.
        return this.height;
    }
    
    @Override
    public void drawRegion(final int n, final int n2, final int n3, final int n4, final int n5, final int n6, boolean b, boolean b2) {
        // A missing target forces its flag to false and is passed as id 0, so BA never gets a true
        // flag for a missing target.
        long nativeid = 0L;
        long nativeid2 = 0L;
        if (this.depthTarget == null) {
            b = false;
        }
        else {
            nativeid = this.depthTarget.nativeid;
        }
        if (this.colorTarget == null) {
            b2 = false;
        }
        else {
            nativeid2 = this.colorTarget.nativeid;
        }
        // BA takes the context's own nativeid first, then the depthTarget and colorTarget ids,
        // then the six ints as given, then the two flags.
        this.BA(this.context.nativeid, nativeid, nativeid2, n, n2, n3, n4, n5, n6, b, b2);
    }
    
    @Override
    public void clearSlot(final int n, final FramebufferAttachment renderTexture) {
        // Only slot 0 is accepted. Any other index throws a RuntimeException before the size is
        // checked.
        if (n != 0) {
            throw new RuntimeException();
        }
        if (this.colorTarget != null && renderTexture != null && (this.colorTarget.getWidth() != renderTexture.getWidth() || this.colorTarget.getHeight() != renderTexture.getHeight())) {
            throw new RuntimeException();
        }
        // The cast requires a NativeRasterizer2; other FramebufferAttachment types throw a
        // ClassCastException.
        this.depthTarget = (NativeRasterizer2)renderTexture;
        if (renderTexture != null) {
            this.width = renderTexture.getWidth();
            this.height = renderTexture.getHeight();
        }
        else if (this.colorTarget == null) {
            this.width = 0;
            this.height = 0;
        }
        if (this.context.getCurrentTarget((byte)14) == this) {
            this.canPause();
        }
    }
    
    @Override
    public void attachBuffer(final Buffer renderBuffer) {
        // This is the same as attachColorSlot: it replaces colorTarget, or removes it when given
        // null.
        if (this.depthTarget != null && renderBuffer != null && (this.depthTarget.getWidth() != renderBuffer.getWidth() || this.depthTarget.getHeight() != renderBuffer.getHeight())) {
            throw new RuntimeException();
        }
        this.colorTarget = (NativeBitmap)renderBuffer;
        if (renderBuffer != null) {
            this.width = renderBuffer.getWidth();
            this.height = renderBuffer.getHeight();
        }
        else if (this.depthTarget == null) {
            this.width = 0;
            this.height = 0;
        }
        if (this.context.getCurrentTarget((byte)14) == this) {
            this.canPause();
        }
    }
    
    @Override
    public void setBuffer(final Buffer renderBuffer) {
        // This is the same as attachColorSlot: it replaces colorTarget, or removes it when given
        // null.
        if (this.depthTarget != null && renderBuffer != null && (this.depthTarget.getWidth() != renderBuffer.getWidth() || this.depthTarget.getHeight() != renderBuffer.getHeight())) {
            throw new RuntimeException();
        }
        this.colorTarget = (NativeBitmap)renderBuffer;
        if (renderBuffer != null) {
            this.width = renderBuffer.getWidth();
            this.height = renderBuffer.getHeight();
        }
        else if (this.depthTarget == null) {
            this.width = 0;
            this.height = 0;
        }
        if (this.context.getCurrentTarget((byte)14) == this) {
            this.canPause();
        }
    }
    
    @Override
    public boolean isReady() {
        return true;
    }
    
    @Override
    public boolean isEnabled() {
        return true;
    }
    
    native void BA(final long p0, final long p1, final long p2, final int p3, final int p4, final int p5, final int p6, final int p7, final int p8, final boolean p9, final boolean p10);
    
    @Override
    public void getState() {
    }
    
    @Override
    public int getWidth() {
        return this.width;
    }
    
    @Override
    boolean canPause() {
        // d gets depthTarget's id first and colorTarget's id second, with 0 for whichever is
        // missing.
        this.context.d((this.depthTarget == null) ? 0L : this.depthTarget.nativeid, (this.colorTarget == null) ? 0L : this.colorTarget.nativeid);
        return true;
    }
    
    @Override
    public int getY() {
        return this.height;
    }
    
    @Override
    public int getHeight() {
        return this.height;
    }
    
    /**
     * A new binding has no attachments, size 0x0, and a fixed context.
     */
    RenderBinding(final RenderContext context) {
        this.depthTarget = null;
        this.colorTarget = null;
        this.height = 0;
        this.width = 0;
        this.context = context;
    }
    
    @Override
    public int getX() {
        return this.width;
    }
    
    @Override
    public void setSource(final int n, final FramebufferAttachment renderTexture) {
        // setSource, clearSlot, bindTexture, setTexture and setSlot share this code: slot 0 only,
        // the same size check, then depthTarget is replaced, or removed on null.
        if (n != 0) {
            throw new RuntimeException();
        }
        if (this.colorTarget != null && renderTexture != null && (this.colorTarget.getWidth() != renderTexture.getWidth() || this.colorTarget.getHeight() != renderTexture.getHeight())) {
            throw new RuntimeException();
        }
        this.depthTarget = (NativeRasterizer2)renderTexture;
        if (renderTexture != null) {
            this.width = renderTexture.getWidth();
            this.height = renderTexture.getHeight();
        }
        else if (this.colorTarget == null) {
            this.width = 0;
            this.height = 0;
        }
        if (this.context.getCurrentTarget((byte)14) == this) {
            this.canPause();
        }
    }
    
    @Override
    public void bindTexture(final int n, final FramebufferAttachment renderTexture) {
        if (n != 0) {
            throw new RuntimeException();
        }
        if (this.colorTarget != null && renderTexture != null && (this.colorTarget.getWidth() != renderTexture.getWidth() || this.colorTarget.getHeight() != renderTexture.getHeight())) {
            throw new RuntimeException();
        }
        this.depthTarget = (NativeRasterizer2)renderTexture;
        if (renderTexture != null) {
            this.width = renderTexture.getWidth();
            this.height = renderTexture.getHeight();
        }
        else if (this.colorTarget == null) {
            this.width = 0;
            this.height = 0;
        }
        if (this.context.getCurrentTarget((byte)14) == this) {
            this.canPause();
        }
    }
    
    @Override
    boolean isDone() {
        return true;
    }
    
    @Override
    public void swapBuffer(final Buffer renderBuffer) {
        // This is the same as attachColorSlot: it replaces colorTarget, or removes it when given
        // null.
        if (this.depthTarget != null && renderBuffer != null && (this.depthTarget.getWidth() != renderBuffer.getWidth() || this.depthTarget.getHeight() != renderBuffer.getHeight())) {
            throw new RuntimeException();
        }
        this.colorTarget = (NativeBitmap)renderBuffer;
        if (renderBuffer != null) {
            this.width = renderBuffer.getWidth();
            this.height = renderBuffer.getHeight();
        }
        else if (this.depthTarget == null) {
            this.width = 0;
            this.height = 0;
        }
        if (this.context.getCurrentTarget((byte)14) == this) {
            this.canPause();
        }
    }
    
    @Override
    public int getPriority() {
        return this.width;
    }
    
    @Override
    public void setTexture(final int n, final FramebufferAttachment renderTexture) {
        if (n != 0) {
            throw new RuntimeException();
        }
        if (this.colorTarget != null && renderTexture != null && (this.colorTarget.getWidth() != renderTexture.getWidth() || this.colorTarget.getHeight() != renderTexture.getHeight())) {
            throw new RuntimeException();
        }
        this.depthTarget = (NativeRasterizer2)renderTexture;
        if (renderTexture != null) {
            this.width = renderTexture.getWidth();
            this.height = renderTexture.getHeight();
        }
        else if (this.colorTarget == null) {
            this.width = 0;
            this.height = 0;
        }
        if (this.context.getCurrentTarget((byte)14) == this) {
            this.canPause();
        }
    }
    
    @Override
    public boolean isLoaded() {
        return true;
    }
    
    @Override
    public void start() {
    }
    
    @Override
    boolean isActive() {
        return true;
    }
    
    @Override
    public void drawRegionAlpha(final int n, final int n2, final int n3, final int n4, final int n5, final int n6, boolean b, boolean b2) {
        // drawRegionAlpha behaves exactly like drawRegion, including the same call to BA.
        long nativeid = 0L;
        long nativeid2 = 0L;
        if (this.depthTarget == null) {
            b = false;
        }
        else {
            nativeid = this.depthTarget.nativeid;
        }
        if (this.colorTarget == null) {
            b2 = false;
        }
        else {
            nativeid2 = this.colorTarget.nativeid;
        }
        this.BA(this.context.nativeid, nativeid, nativeid2, n, n2, n3, n4, n5, n6, b, b2);
    }
    
    @Override
    public void setSlot(final int n, final FramebufferAttachment renderTexture) {
        if (n != 0) {
            throw new RuntimeException();
        }
        if (this.colorTarget != null && renderTexture != null && (this.colorTarget.getWidth() != renderTexture.getWidth() || this.colorTarget.getHeight() != renderTexture.getHeight())) {
            throw new RuntimeException();
        }
        this.depthTarget = (NativeRasterizer2)renderTexture;
        if (renderTexture != null) {
            this.width = renderTexture.getWidth();
            this.height = renderTexture.getHeight();
        }
        else if (this.colorTarget == null) {
            this.width = 0;
            this.height = 0;
        }
        if (this.context.getCurrentTarget((byte)14) == this) {
            this.canPause();
        }
    }
    
    @Override
    public void stop() {
    }
    
    native void ah(final long p0, final long p1, final long p2, final int p3, final int p4, final int p5, final int p6, final int p7, final int p8, final boolean p9, final boolean p10);
    
    native void at(final long p0, final long p1, final long p2, final int p3, final int p4, final int p5, final int p6, final int p7, final int p8, final boolean p9, final boolean p10);
}
