/*
 * Wraps an OpenGL EXT framebuffer object as a render target with four color slots and one depth
 * slot, and requires every filled slot to share one width and height. The attach and detach
 * methods update the Java-side state at once, but they issue GL attachment calls only when this
 * framebuffer is the context's current target. Otherwise they record the slot in dirtyMask, and
 * canPause or canSkip replay those slots after binding this framebuffer. isDone and isActive
 * rebind the default framebuffer, and the blit methods copy a rectangle from this framebuffer into
 * whichever target is current. The GL name comes from the constructor and goes back to the context
 * through getState, stop, start or finalization.
 */
import jaggl.OpenGL;

public class Framebuffer extends RenderTarget
{
    /**
     * Bits of slots changed while this framebuffer was not current: bits 0 to 3 are color slots
     * and 0x10 is depth. They are applied and cleared on the next bind.
     */
    int dirtyMask;
    OpenGLToolkit context;
    /**
     * Renderbuffer for the depth slot, or null when detached.
     */
    FramebufferAttachment depthBuffer;
    int width;
    int height;
    /**
     * Bits of filled slots, using the same layout as dirtyMask. When it drops to 0, width and
     * height reset to 0.
     */
    int attachedMask;
    /**
     * GL framebuffer name from glGenFramebuffersEXT, or 0 once it has been released to the
     * context.
     */
    int glId;
    /**
     * Equals the 0x10 depth bit that the mask code writes as a literal.
     */
    static final int DEPTH_SLOT = 16;
    /**
     * Four color slots; index n maps to GL color attachment point 36064 + n.
     */
    FramebufferAttachment[] colorAttachments;
    
    /**
     * Applies the depth slot to the currently bound framebuffer (36160). Null attaches
     * renderbuffer 0 at the depth point (36096), which detaches it.
     */
    void attachDepthBuffer() {
        final FramebufferAttachment depthBuffer = this.depthBuffer;
        if (depthBuffer == null) {
            OpenGL.glFramebufferRenderbufferEXT(36160, 36096, 36161, 0);
        }
        else {
            depthBuffer.attachColorTarget(36096);
        }
    }
    
    @Override
    public int getPriority() {
        return this.width;
    }
    
    @Override
    public int getStatus() {
        return this.height;
    }
    
    /**
     * Attaches or, for null, detaches a color renderbuffer. A non-null attachment must be a
     * FramebufferAttachment or the cast throws.
     */
    @Override
    public void setTexture(final int index, final FramebufferAttachment attachment) {
        // The index must be 0 to 3, because colorAttachments has four entries and 1 << 4 would
        // collide with the depth bit.
        final int n = 1 << index;
        final FramebufferAttachment depthBuffer = (FramebufferAttachment)attachment;
        if (attachment != null) {
            // True when any slot other than this one is filled, and then the sizes must match.
            // With slot 0 filled, setting slot 1 gives (1 | 2) = 3 != 2, so it is checked.
            // Resetting slot 0 alone gives (1 | 1) == 1, so the new size is adopted.
            if ((this.attachedMask | n) != n) {
                if (this.width != depthBuffer.getWidth() || this.height != depthBuffer.getHeight()) {
                    throw new RuntimeException();
                }
            }
            else {
                this.height = depthBuffer.getHeight();
                this.width = depthBuffer.getWidth();
                // A size change on the bound target makes the context's viewport stale.
                if (this == this.context.getCurrentTarget()) {
                    this.context.invalidateViewport();
                }
            }
            this.attachedMask |= n;
            this.colorAttachments[index] = depthBuffer;
        }
        else {
            this.attachedMask &= ~n;
            this.colorAttachments[index] = null;
            // Once the last slot is emptied, the next attachment can set any size.
            if (this.attachedMask == 0) {
                this.width = (this.height = 0);
            }
        }
        // GL attachment calls act on the bound framebuffer, so they run now only if this one is
        // current; otherwise the slot waits in dirtyMask for the next bind.
        if (this == this.context.getCurrentTarget()) {
            this.bindColorAttachment(index);
        }
        else {
            this.dirtyMask |= n;
        }
    }
    
    /**
     * Same flow as setTexture for the depth slot (bit 0x10). A non-null buffer that is not a
     * FramebufferAttachment throws ClassCastException.
     */
    @Override
    public void setBuffer(final Buffer buffer) {
        final FramebufferAttachment depthBuffer = (FramebufferAttachment)buffer;
        if (buffer != null) {
            if ((this.attachedMask | 0x10) != 0x10) {
                if (this.width != depthBuffer.getWidth() || this.height != depthBuffer.getHeight()) {
                    throw new RuntimeException();
                }
            }
            else {
                this.height = depthBuffer.getHeight();
                this.width = depthBuffer.getWidth();
                if (this == this.context.getCurrentTarget()) {
                    this.context.invalidateViewport();
                }
            }
            this.attachedMask |= 0x10;
            this.depthBuffer = depthBuffer;
        }
        else {
            // 0xFFFFFFEF clears only the 0x10 depth bit and leaves the color bits alone.
            this.attachedMask &= 0xFFFFFFEF;
            this.depthBuffer = null;
            if (this.attachedMask == 0) {
                this.width = (this.height = 0);
            }
        }
        if (this == this.context.getCurrentTarget()) {
            this.attachDepthRenderbuffer();
        }
        else {
            this.dirtyMask |= 0x10;
        }
    }
    
    /**
     * Same GL calls as attachDepthBuffer. This is the one the depth setters and the bind methods
     * call.
     */
    void attachDepthRenderbuffer() {
        final FramebufferAttachment depthBuffer = this.depthBuffer;
        if (depthBuffer == null) {
            OpenGL.glFramebufferRenderbufferEXT(36160, 36096, 36161, 0);
        }
        else {
            depthBuffer.attachColorTarget(36096);
        }
    }
    
    /**
     * Runs the superclass finalizer and then releases the GL name through getState.
     */
    void finalizeFramebuffer() throws Throwable {
        super.finalize();
        this.getState();
    }
    
    /**
     * Checks whichever framebuffer is bound to 36160, so it reflects this one only after canPause
     * or canSkip has bound it. 36053 is the complete status.
     */
    @Override
    public boolean isReady() {
        return OpenGL.glCheckFramebufferStatusEXT(36160) == 36053;
    }
    
    /**
     * Binds this framebuffer and then replays deferred slot changes. The attach calls need this
     * framebuffer bound, so the order matters.
     */
    @Override
    boolean canPause() {
        OpenGL.glBindFramebufferEXT(36160, this.glId);
        for (int i = 0; i < 4; ++i) {
            if ((this.dirtyMask & 1 << i) != 0x0) {
                this.bindColorAttachment(i);
            }
        }
        if ((this.dirtyMask & 0x10) != 0x0) {
            this.attachDepthRenderbuffer();
        }
        // Every pending slot has been applied, so a later bind does not redo them.
        this.dirtyMask = 0;
        this.context.flushState();
        return true;
    }
    
    /**
     * Binding name 0 returns drawing to the default framebuffer.
     */
    @Override
    boolean isDone() {
        OpenGL.glBindFramebufferEXT(36160, 0);
        return true;
    }
    
    /**
     * Selects color attachment n as the draw buffer of the bound framebuffer. The caller must keep
     * n within 0 to 3.
     */
    void setDrawBuffer(final int n) {
        OpenGL.glDrawBuffer(36064 + n);
    }
    
    /**
     * Same logic as setTexture, including the size check and deferred binding.
     */
    @Override
    public void clearSlot(final int index, final FramebufferAttachment attachment) {
        final int n = 1 << index;
        final FramebufferAttachment depthBuffer = (FramebufferAttachment)attachment;
        if (attachment != null) {
            if ((this.attachedMask | n) != n) {
                if (this.width != depthBuffer.getWidth() || this.height != depthBuffer.getHeight()) {
                    throw new RuntimeException();
                }
            }
            else {
                this.height = depthBuffer.getHeight();
                this.width = depthBuffer.getWidth();
                if (this == this.context.getCurrentTarget()) {
                    this.context.invalidateViewport();
                }
            }
            this.attachedMask |= n;
            this.colorAttachments[index] = depthBuffer;
        }
        else {
            this.attachedMask &= ~n;
            this.colorAttachments[index] = null;
            if (this.attachedMask == 0) {
                this.width = (this.height = 0);
            }
        }
        if (this == this.context.getCurrentTarget()) {
            this.bindColorAttachment(index);
        }
        else {
            this.dirtyMask |= n;
        }
    }
    
    /**
     * Clearing glId after release makes repeated calls, including the one from finalize, do
     * nothing.
     */
    @Override
    public void getState() {
        if (this.glId != 0) {
            this.context.releaseFramebuffer(this.glId);
            this.glId = 0;
        }
    }
    
    /**
     * Same bound-framebuffer completeness query as isReady.
     */
    @Override
    public boolean isEnabled() {
        return OpenGL.glCheckFramebufferStatusEXT(36160) == 36053;
    }
    
    /**
     * Copies a width n3 by height n4 rectangle at top-left (n, n2) to (n5, n6) in the current
     * target. Rows are flipped from top-down to GL's bottom-up order. If neither flag is set,
     * nothing is copied.
     */
    @Override
    public void drawRegion(final int n, final int n2, final int n3, final int n4, final int n5, final int n6, final boolean b, final boolean b2) {
        if (b | b2) {
            final int height = this.height;
            // The destination flip uses the current target's getStatus value, while the source
            // flip uses this framebuffer's height.
            final int status = this.context.getCurrentTarget().getStatus();
            int n7 = 0;
            // b2 adds the depth buffer bit and b adds the color buffer bit to the blit mask.
            if (b2) {
                n7 |= 0x100;
            }
            if (b) {
                n7 |= 0x4000;
            }
            OpenGL.glBindFramebufferEXT(36008, this.glId);
            // Example: height 100, n2 = 10 and n4 = 20 read source rows 70 to 90. 9728 selects
            // nearest filtering, and the draw target stays whatever is currently bound.
            OpenGL.glBlitFramebufferEXT(n, height - n2 - n4, n + n3, height - n2, n5, status - n6 - n4, n5 + n3, status - n6, n7, 9728);
            // Restores the read binding so that later reads do not pick up this framebuffer.
            OpenGL.glBindFramebufferEXT(36008, 0);
        }
    }
    
    /**
     * Same depth-slot logic as setBuffer.
     */
    @Override
    public void attachBuffer(final Buffer buffer) {
        final FramebufferAttachment depthBuffer = (FramebufferAttachment)buffer;
        if (buffer != null) {
            if ((this.attachedMask | 0x10) != 0x10) {
                if (this.width != depthBuffer.getWidth() || this.height != depthBuffer.getHeight()) {
                    throw new RuntimeException();
                }
            }
            else {
                this.height = depthBuffer.getHeight();
                this.width = depthBuffer.getWidth();
                if (this == this.context.getCurrentTarget()) {
                    this.context.invalidateViewport();
                }
            }
            this.attachedMask |= 0x10;
            this.depthBuffer = depthBuffer;
        }
        else {
            this.attachedMask &= 0xFFFFFFEF;
            this.depthBuffer = null;
            if (this.attachedMask == 0) {
                this.width = (this.height = 0);
            }
        }
        if (this == this.context.getCurrentTarget()) {
            this.attachDepthRenderbuffer();
        }
        else {
            this.dirtyMask |= 0x10;
        }
    }
    
    /**
     * Returns height, the same as getY, getStatus and getHeight.
     */
    @Override
    public int getX() {
        return this.height;
    }
    
    @Override
    public int getY() {
        return this.height;
    }
    
    /**
     * A context whose initialized flag is false is rejected before any GL call.
     */
    Framebuffer(final OpenGLToolkit context) {
        this.colorAttachments = new FramebufferAttachment[4];
        if (!context.initialized) {
            throw new IllegalStateException("");
        }
        this.context = context;
        final int[] array = { 0 };
        // Allocates one framebuffer name into a single-element array and stores it in glId.
        OpenGL.glGenFramebuffersEXT(1, array, 0);
        this.glId = array[0];
    }
    
    @Override
    public int getWidth() {
        return this.width;
    }
    
    /**
     * Same color-slot flow as setTexture.
     */
    @Override
    public void setSource(final int index, final FramebufferAttachment attachment) {
        final int n = 1 << index;
        final FramebufferAttachment depthBuffer = (FramebufferAttachment)attachment;
        if (attachment != null) {
            if ((this.attachedMask | n) != n) {
                if (this.width != depthBuffer.getWidth() || this.height != depthBuffer.getHeight()) {
                    throw new RuntimeException();
                }
            }
            else {
                this.height = depthBuffer.getHeight();
                this.width = depthBuffer.getWidth();
                if (this == this.context.getCurrentTarget()) {
                    this.context.invalidateViewport();
                }
            }
            this.attachedMask |= n;
            this.colorAttachments[index] = depthBuffer;
        }
        else {
            this.attachedMask &= ~n;
            this.colorAttachments[index] = null;
            if (this.attachedMask == 0) {
                this.width = (this.height = 0);
            }
        }
        if (this == this.context.getCurrentTarget()) {
            this.bindColorAttachment(index);
        }
        else {
            this.dirtyMask |= n;
        }
    }
    
    /**
     * Same color-slot flow as setTexture: check or adopt the size, record the slot, then bind or
     * defer it.
     */
    @Override
    public void setSlot(final int index, final FramebufferAttachment attachment) {
        final int n = 1 << index;
        final FramebufferAttachment depthBuffer = (FramebufferAttachment)attachment;
        if (attachment != null) {
            if ((this.attachedMask | n) != n) {
                if (this.width != depthBuffer.getWidth() || this.height != depthBuffer.getHeight()) {
                    throw new RuntimeException();
                }
            }
            else {
                this.height = depthBuffer.getHeight();
                this.width = depthBuffer.getWidth();
                if (this == this.context.getCurrentTarget()) {
                    this.context.invalidateViewport();
                }
            }
            this.attachedMask |= n;
            this.colorAttachments[index] = depthBuffer;
        }
        else {
            this.attachedMask &= ~n;
            this.colorAttachments[index] = null;
            if (this.attachedMask == 0) {
                this.width = (this.height = 0);
            }
        }
        if (this == this.context.getCurrentTarget()) {
            this.bindColorAttachment(index);
        }
        else {
            this.dirtyMask |= n;
        }
    }
    
    /**
     * Same depth-slot flow as setBuffer.
     */
    @Override
    public void swapBuffer(final Buffer buffer) {
        final FramebufferAttachment depthBuffer = (FramebufferAttachment)buffer;
        if (buffer != null) {
            if ((this.attachedMask | 0x10) != 0x10) {
                if (this.width != depthBuffer.getWidth() || this.height != depthBuffer.getHeight()) {
                    throw new RuntimeException();
                }
            }
            else {
                this.height = depthBuffer.getHeight();
                this.width = depthBuffer.getWidth();
                if (this == this.context.getCurrentTarget()) {
                    this.context.invalidateViewport();
                }
            }
            this.attachedMask |= 0x10;
            this.depthBuffer = depthBuffer;
        }
        else {
            this.attachedMask &= 0xFFFFFFEF;
            this.depthBuffer = null;
            if (this.attachedMask == 0) {
                this.width = (this.height = 0);
            }
        }
        if (this == this.context.getCurrentTarget()) {
            this.attachDepthRenderbuffer();
        }
        else {
            this.dirtyMask |= 0x10;
        }
    }
    
    /**
     * The GC-driven release runs through getState, which skips the call when glId is already 0.
     */
    @Override
    public void finalize() throws Throwable {
        super.finalize();
        this.getState();
    }
    
    /**
     * Applies color slot n to the bound framebuffer. Null attaches renderbuffer 0 at point 36064 +
     * n, which detaches it.
     */
    void bindColorAttachment(final int n) {
        final FramebufferAttachment renderBuffer;
        if ((renderBuffer = this.colorAttachments[n]) == null) {
            OpenGL.glFramebufferRenderbufferEXT(36160, 36064 + n, 36161, 0);
        }
        else {
            renderBuffer.attachColorTarget(36064 + n);
        }
    }
    
    /**
     * Same release as getState.
     */
    @Override
    public void stop() {
        if (this.glId != 0) {
            this.context.releaseFramebuffer(this.glId);
            this.glId = 0;
        }
    }
    
    /**
     * Same steps as finalize.
     */
    void disposeOnFinalize() throws Throwable {
        super.finalize();
        this.getState();
    }
    
    /**
     * Same bind-and-replay steps as canPause.
     */
    @Override
    boolean canSkip() {
        OpenGL.glBindFramebufferEXT(36160, this.glId);
        for (int i = 0; i < 4; ++i) {
            if ((this.dirtyMask & 1 << i) != 0x0) {
                this.bindColorAttachment(i);
            }
        }
        if ((this.dirtyMask & 0x10) != 0x0) {
            this.attachDepthRenderbuffer();
        }
        this.dirtyMask = 0;
        this.context.flushState();
        return true;
    }
    
    /**
     * Same unbind as isDone.
     */
    @Override
    boolean isActive() {
        OpenGL.glBindFramebufferEXT(36160, 0);
        return true;
    }
    
    /**
     * Same blit as drawRegion, with the same flag mask, row flip and nearest filtering.
     */
    @Override
    public void drawRegionAlpha(final int n, final int n2, final int n3, final int n4, final int n5, final int n6, final boolean b, final boolean b2) {
        if (b | b2) {
            final int height = this.height;
            final int status = this.context.getCurrentTarget().getStatus();
            int n7 = 0;
            if (b2) {
                n7 |= 0x100;
            }
            if (b) {
                n7 |= 0x4000;
            }
            OpenGL.glBindFramebufferEXT(36008, this.glId);
            OpenGL.glBlitFramebufferEXT(n, height - n2 - n4, n + n3, height - n2, n5, status - n6 - n4, n5 + n3, status - n6, n7, 9728);
            OpenGL.glBindFramebufferEXT(36008, 0);
        }
    }
    
    /**
     * Same release as getState.
     */
    @Override
    public void start() {
        if (this.glId != 0) {
            this.context.releaseFramebuffer(this.glId);
            this.glId = 0;
        }
    }
    
    /**
     * Same depth-slot flow as setBuffer, even though the name mentions a color slot.
     */
    @Override
    public void attachColorSlot(final Buffer buffer) {
        final FramebufferAttachment depthBuffer = (FramebufferAttachment)buffer;
        if (buffer != null) {
            if ((this.attachedMask | 0x10) != 0x10) {
                if (this.width != depthBuffer.getWidth() || this.height != depthBuffer.getHeight()) {
                    throw new RuntimeException();
                }
            }
            else {
                this.height = depthBuffer.getHeight();
                this.width = depthBuffer.getWidth();
                if (this == this.context.getCurrentTarget()) {
                    this.context.invalidateViewport();
                }
            }
            this.attachedMask |= 0x10;
            this.depthBuffer = depthBuffer;
        }
        else {
            this.attachedMask &= 0xFFFFFFEF;
            this.depthBuffer = null;
            if (this.attachedMask == 0) {
                this.width = (this.height = 0);
            }
        }
        if (this == this.context.getCurrentTarget()) {
            this.attachDepthRenderbuffer();
        }
        else {
            this.dirtyMask |= 0x10;
        }
    }
    
    /**
     * Same color-slot flow as setTexture.
     */
    @Override
    public void bindTexture(final int index, final FramebufferAttachment attachment) {
        final int n = 1 << index;
        final FramebufferAttachment depthBuffer = (FramebufferAttachment)attachment;
        if (attachment != null) {
            if ((this.attachedMask | n) != n) {
                if (this.width != depthBuffer.getWidth() || this.height != depthBuffer.getHeight()) {
                    throw new RuntimeException();
                }
            }
            else {
                this.height = depthBuffer.getHeight();
                this.width = depthBuffer.getWidth();
                if (this == this.context.getCurrentTarget()) {
                    this.context.invalidateViewport();
                }
            }
            this.attachedMask |= n;
            this.colorAttachments[index] = depthBuffer;
        }
        else {
            this.attachedMask &= ~n;
            this.colorAttachments[index] = null;
            if (this.attachedMask == 0) {
                this.width = (this.height = 0);
            }
        }
        if (this == this.context.getCurrentTarget()) {
            this.bindColorAttachment(index);
        }
        else {
            this.dirtyMask |= n;
        }
    }
    
    /**
     * Same steps as finalize.
     */
    void releaseOnFinalize() throws Throwable {
        super.finalize();
        this.getState();
    }
    
    /**
     * Same completeness query as isReady.
     */
    @Override
    public boolean isLoaded() {
        return OpenGL.glCheckFramebufferStatusEXT(36160) == 36053;
    }
    
    /**
     * Same GL calls as bindColorAttachment.
     */
    void bindColorSlot(final int n) {
        final FramebufferAttachment renderBuffer;
        if ((renderBuffer = this.colorAttachments[n]) == null) {
            OpenGL.glFramebufferRenderbufferEXT(36160, 36064 + n, 36161, 0);
        }
        else {
            renderBuffer.attachColorTarget(36064 + n);
        }
    }
    
    /**
     * Same GL calls as bindColorAttachment.
     */
    void attachColor(final int n) {
        final FramebufferAttachment renderBuffer;
        if ((renderBuffer = this.colorAttachments[n]) == null) {
            OpenGL.glFramebufferRenderbufferEXT(36160, 36064 + n, 36161, 0);
        }
        else {
            renderBuffer.attachColorTarget(36064 + n);
        }
    }
    
    /**
     * Same GL calls as bindColorAttachment.
     */
    void refreshColorAttachment(final int n) {
        final FramebufferAttachment renderBuffer;
        if ((renderBuffer = this.colorAttachments[n]) == null) {
            OpenGL.glFramebufferRenderbufferEXT(36160, 36064 + n, 36161, 0);
        }
        else {
            renderBuffer.attachColorTarget(36064 + n);
        }
    }
    
    /**
     * Same GL calls as bindColorAttachment.
     */
    void attachColorRenderbuffer(final int n) {
        final FramebufferAttachment renderBuffer;
        if ((renderBuffer = this.colorAttachments[n]) == null) {
            OpenGL.glFramebufferRenderbufferEXT(36160, 36064 + n, 36161, 0);
        }
        else {
            renderBuffer.attachColorTarget(36064 + n);
        }
    }
    
    @Override
    public int getHeight() {
        return this.height;
    }
    
    /**
     * Same draw-buffer selection as setDrawBuffer.
     */
    void setDrawBufferIndex(final int n) {
        OpenGL.glDrawBuffer(36064 + n);
    }
}
