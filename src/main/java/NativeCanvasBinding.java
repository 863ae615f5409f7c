/*
 * Binds a native render target to an AWT Canvas and keeps its size and on-screen position in step
 * with the component tree. The constructor stores the context, canvas and size, then calls the
 * native n. setSize and setSizeChecked push a new size through wa, and register with the context
 * again through PA when this binding is the context's current target. computeScreenPos walks the
 * canvas's parents under the AWT tree lock and hands the summed offsets to the native H. Failures
 * share a static flag and time stamp that allow a 30000-unit period of repaints before an
 * exception is thrown.
 */
import java.awt.Canvas;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;

public class NativeCanvasBinding extends CanvasTarget implements NativeResource
{
    long nativeid;
    int height;
    int width;
    Canvas canvas;
    RenderContext context;
    /**
     * Shared by every instance. The first failure sets it, and each successful position update
     * clears it.
     */
    static boolean errorReported;
    /**
     * Time from LoadMode.getAdjustedTime at the first failure after a success. Later failures
     * measure their distance from this value.
     */
    static long lastErrorTime;
    
    @Override
    boolean isValid() {
        return true;
    }
    
    @Override
    public void finalize() {
        if (this.nativeid != 0L) {
            TaskCounterGate.enqueueTask(this, 1661357677);
        }
    }
    
    @Override
    public native void ma(final boolean p0);
    
    @Override
    public int getTargetWidth() {
        return this.width;
    }
    
    native void n(final RenderContext renderContext, final Canvas canvas, final int n, final int n2);
    
    native void H(final int n, final int n2, final int n3, final int n4, final int n5, final int n6, final int n7, final int n8);
    
    native void wa(final Canvas canvas, final int n, final int n2);
    
    @Override
    public int computeScreenPosAtOrigin() {
        return this.computeScreenPos(0, 0);
    }
    
    @Override
    public void release() {
        // unbind runs only when the context still points at this binding; here it does nothing and
        // reports true.
        if (this.context.getCurrentTarget((byte)14) == this) {
            this.unbind();
        }
        this.ma(true);
        // nativeid is zeroed after ma(true), so finalize and the freeCanvas methods no longer
        // queue the object on TaskCounterGate.
        this.nativeid = 0L;
        this.canvas = null;
    }
    
    native void at(final int n, final int n2, final int n3, final int n4, final int n5, final int n6, final int n7, final int n8);
    
    native void ah(final int n, final int n2, final int n3, final int n4, final int n5, final int n6, final int n7, final int n8);
    
    @Override
    public int getTargetHeight() {
        return this.height;
    }
    
    @Override
    boolean bind() {
        // bind and rebind both hand this binding to context.PA and always report true.
        this.context.PA(this);
        return true;
    }
    
    NativeCanvasBinding(final RenderContext context, final Canvas canvas, final int width, final int height) {
        this.context = context;
        this.canvas = canvas;
        this.width = width;
        this.height = height;
        this.n(context, canvas, width, height);
    }
    
    @Override
    public int computeScreenPos(int n, int n2) {
        try {
            // AWT takes this same lock for hierarchy changes, so the parent chain and component
            // bounds cannot change while the offsets are summed.
            final Object treeLock = this.canvas.getTreeLock();
            synchronized (treeLock) {
                // Sum the canvas offsets up to the top-level container, keeping the narrowest width
                Object o = this.canvas;
                int n3 = 0;
                int n4 = 0;
                int top = 0;
                int width = this.canvas.getWidth();
                // Example: a canvas at (10, 20) in a panel at (5, 30) inside a Frame gives n3 = 15
                // and n4 = 50. The Frame's own position is not added, because the loop stops at
                // the component with no parent, and top takes the Frame's top inset.
                while (o != null) {
                    final Container parent = ((Component)o).getParent();
                    if (parent instanceof Frame) {
                        top = ((Frame)parent).getInsets().top;
                    }
                    if (parent == null) {
                        break;
                    }
                    n3 += ((Component)o).getX();
                    n4 += ((Component)o).getY();
                    // width ends as the smallest width on the chain, from the canvas up to the
                    // child of the top-level container.
                    final int width2 = ((Component)o).getWidth();
                    if (width2 < width) {
                        width = width2;
                    }
                    o = parent;
                }
                // H gets the caller's point, the summed x and y offsets, the stored size, the
                // narrowest width and the Frame's top inset, in that order.
                this.H(n, n2, n3, n4, this.width, this.height, width, top);
                // A success clears the shared flag, so the next failure starts a fresh grace
                // period.
                NativeCanvasBinding.errorReported = false;
                return 0;
            }
        }
        catch (Exception ex) {
            // Any exception from the walk or from H goes to repaintOrThrow, which may throw. If it
            // returns, the caller gets -1 instead of 0.
            this.repaintOrThrow(ex);
            return -1;
        }
    }
    
    @Override
    void setSize(final int width, final int height) {
        this.width = width;
        this.height = height;
        // The fields change before wa is called, so getTargetWidth and the viewport and clip
        // getters already report the new size.
        this.wa(this.canvas, this.width, this.height);
        // bind is called again only when this binding is the current target, which passes it to
        // context.PA.
        if (this.context.getCurrentTarget((byte)14) == this) {
            this.bind();
        }
    }
    
    @Override
    boolean unbind() {
        return true;
    }
    
    @Override
    public int getViewportHeight() {
        return this.height;
    }
    
    @Override
    public int getClipHeight() {
        return this.height;
    }
    
    @Override
    boolean rebind() {
        this.context.PA(this);
        return true;
    }
    
    void repaintOrThrow(final Exception ex) {
        // After a success, the first failure only records the time and returns. A later failure
        // within 30000 of that time repaints the canvas and returns. Once 30000 has passed, a
        // failure throws a RuntimeException that carries only the original message. Example:
        // failures at 1000, 20000 and 40000 record, repaint and throw.
        if (!NativeCanvasBinding.errorReported) {
            NativeCanvasBinding.lastErrorTime = LoadMode.getAdjustedTime(1339879652);
            NativeCanvasBinding.errorReported = true;
        }
        else {
            if (LoadMode.getAdjustedTime(1212750118) - NativeCanvasBinding.lastErrorTime < 30000L) {
                this.canvas.repaint();
                return;
            }
            throw new RuntimeException(ex.getMessage());
        }
    }
    
    @Override
    void setSizeChecked(final int width, final int height) {
        this.width = width;
        this.height = height;
        this.wa(this.canvas, this.width, this.height);
        if (this.context.getCurrentTarget((byte)14) == this) {
            this.bind();
        }
    }
    
    @Override
    public int recomputeScreenPos() {
        return this.computeScreenPos(0, 0);
    }
    
    @Override
    public int getViewportWidth() {
        return this.width;
    }
    
    @Override
    public void dispose() {
        // dispose, release and close run the same three steps: unbind if current, ma(true), then
        // clear nativeid and canvas.
        if (this.context.getCurrentTarget((byte)14) == this) {
            this.unbind();
        }
        this.ma(true);
        this.nativeid = 0L;
        this.canvas = null;
    }
    
    void freeCanvasSlot() {
        if (this.nativeid != 0L) {
            TaskCounterGate.enqueueTask(this, 2136014597);
        }
    }
    
    void freeCanvasIndex() {
        if (this.nativeid != 0L) {
            TaskCounterGate.enqueueTask(this, 1340235766);
        }
    }
    
    void retryOrThrow(final Exception ex) {
        // retryOrThrow uses the same steps and shared state as repaintOrThrow; only the arguments
        // to getAdjustedTime differ.
        if (!NativeCanvasBinding.errorReported) {
            NativeCanvasBinding.lastErrorTime = LoadMode.getAdjustedTime(-1001194050);
            NativeCanvasBinding.errorReported = true;
        }
        else {
            if (LoadMode.getAdjustedTime(231067526) - NativeCanvasBinding.lastErrorTime < 30000L) {
                this.canvas.repaint();
                return;
            }
            throw new RuntimeException(ex.getMessage());
        }
    }
    
    void freeCanvasHandle() {
        if (this.nativeid != 0L) {
            TaskCounterGate.enqueueTask(this, 1731899580);
        }
    }
    
    @Override
    public native void y(final boolean p0);
    
    void repaintOrFail(final Exception ex) {
        // repaintOrFail follows the same first-record, then repaint, then throw sequence, using
        // the shared static fields.
        if (!NativeCanvasBinding.errorReported) {
            NativeCanvasBinding.lastErrorTime = LoadMode.getAdjustedTime(-578915668);
            NativeCanvasBinding.errorReported = true;
        }
        else {
            if (LoadMode.getAdjustedTime(-1052062018) - NativeCanvasBinding.lastErrorTime < 30000L) {
                this.canvas.repaint();
                return;
            }
            throw new RuntimeException(ex.getMessage());
        }
    }
    
    @Override
    public int getClipWidth() {
        return this.width;
    }
    
    native void s(final RenderContext renderContext, final Canvas canvas, final int n, final int n2);
    
    native void e(final RenderContext renderContext, final Canvas canvas, final int n, final int n2);
    
    native void ad(final int n, final int n2, final int n3, final int n4, final int n5, final int n6, final int n7, final int n8);
    
    @Override
    public void close() {
        if (this.context.getCurrentTarget((byte)14) == this) {
            this.unbind();
        }
        this.ma(true);
        this.nativeid = 0L;
        this.canvas = null;
    }
    
    @Override
    public int computeScreenPosChecked(int n, int n2) {
        try {
            final Object treeLock = this.canvas.getTreeLock();
            synchronized (treeLock) {
                // computeScreenPosChecked repeats computeScreenPos step for step: the same parent
                // walk, the same H call, and the same failure handling through repaintOrThrow.
                Object o = this.canvas;
                int n3 = 0;
                int n4 = 0;
                int top = 0;
                int width = this.canvas.getWidth();
                while (o != null) {
                    final Container parent = ((Component)o).getParent();
                    if (parent instanceof Frame) {
                        top = ((Frame)parent).getInsets().top;
                    }
                    if (parent == null) {
                        break;
                    }
                    n3 += ((Component)o).getX();
                    n4 += ((Component)o).getY();
                    final int width2 = ((Component)o).getWidth();
                    if (width2 < width) {
                        width = width2;
                    }
                    o = parent;
                }
                this.H(n, n2, n3, n4, this.width, this.height, width, top);
                NativeCanvasBinding.errorReported = false;
                return 0;
            }
        }
        catch (Exception ex) {
            this.repaintOrThrow(ex);
            return -1;
        }
    }
    
    native void ag(final Canvas p0, final int p1, final int p2);
    
    static {
        // The flag starts cleared, so the first failure in the process only records its time.
        NativeCanvasBinding.errorReported = false;
    }
}
