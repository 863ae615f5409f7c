/**
 * Wraps a fixed-size bitmap held by native code as a TextureView and Buffer. The constructor
 * stores width and height, passes the same size to super with a third argument of 1, and calls the
 * native g. The size getters read only those two fields. release, discard and free all end in the
 * native za with the current nativeid and false, while y passes its own flag through. While
 * nativeid is non-zero, finalize and the free methods hand the object to TaskCounterGate rather
 * than freeing it themselves.
 */
public class NativeBitmap extends TextureView implements Buffer, NativeResource
{
    int height;
    long nativeid;
    int width;
    
    public int getSurfaceHeight() {
        return this.height;
    }
    
    native void v(final long p0, final boolean p1);
    
    native void c(final int p0, final int p1);
    
    @Override
    public int getHeight() {
        return this.height;
    }
    
    @Override
    public void finalize() {
        // When nativeid is zero the object is not queued; for any other value the object itself
        // goes to TaskCounterGate with a fixed int argument.
        if (this.nativeid != 0L) {
            TaskCounterGate.enqueueTask(this, 1643248529);
        }
    }
    
    NativeBitmap(final int width, final int height) {
        super(width, height, 1);
        this.nativeid = 0L;
        this.width = width;
        this.height = height;
        this.g(width, height);
    }
    
    void freeBitmapSlot() {
        if (this.nativeid != 0L) {
            TaskCounterGate.enqueueTask(this, 1692655008);
        }
    }
    
    public void release() {
        // ma(false) and y(false) reach the same native call, za(nativeid, false).
        this.ma(false);
    }
    
    public int getBufferWidth() {
        return this.width;
    }
    
    public int getSurfaceWidth() {
        return this.width;
    }
    
    public int getBufferHeight() {
        return this.height;
    }
    
    public void discard() {
        this.ma(false);
    }
    
    public void free() {
        this.ma(false);
    }
    
    native void za(final long p0, final boolean p1);
    
    public int getPixelWidth() {
        return this.width;
    }
    
    void freeBitmapIndex() {
        if (this.nativeid != 0L) {
            TaskCounterGate.enqueueTask(this, 1887872549);
        }
    }
    
    void freeBitmapHandle() {
        if (this.nativeid != 0L) {
            TaskCounterGate.enqueueTask(this, 1592828324);
        }
    }
    
    native void a(final int p0, final int p1);
    
    @Override
    public void y(final boolean b) {
        this.za(this.nativeid, b);
    }
    
    native void o(final int p0, final int p1);
    
    native void g(final int p0, final int p1);
    
    @Override
    public int getWidth() {
        return this.width;
    }
    
    @Override
    public void ma(final boolean b) {
        this.za(this.nativeid, b);
    }
    
    native void q(final int p0, final int p1);
    
    native void x(final int p0, final int p1);
}
