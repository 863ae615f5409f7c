/**
 * Holds a native object, built from two ints and two int arrays, behind the ClientHelper type. The
 * constructor passes its arguments unchanged to the native l. ma and y are native. While nativeid
 * is non-zero, finalize and the freeBuffer methods queue the object on TaskCounterGate.
 */
public class NativeTerrainBuffer extends ClientHelper implements NativeResource
{
    long nativeid;
    
    NativeTerrainBuffer(final RenderContext renderContext, final NativeTextureContext nativeTextureContext, final int n, final int n2, final int[] array, final int[] array2) {
        // l receives both contexts, both ints and both arrays exactly as given, after the implicit
        // ClientHelper constructor has run.
        this.l(renderContext, nativeTextureContext, n, n2, array, array2);
    }
    
    void freeBufferSlot() {
        if (this.nativeid != 0L) {
            TaskCounterGate.enqueueTask(this, 1497523881);
        }
    }
    
    native void p(final RenderContext renderContext, final NativeTextureContext nativeTextureContext, final int n, final int n2, final int[] array, final int[] array2);
    
    @Override
    public native void ma(final boolean p0);
    
    void freeBufferIndex() {
        if (this.nativeid != 0L) {
            TaskCounterGate.enqueueTask(this, 1839411875);
        }
    }
    
    @Override
    public void finalize() {
        // Only a non-zero nativeid is queued, with a fixed int argument that differs between
        // finalize and each freeBuffer method.
        if (this.nativeid != 0L) {
            TaskCounterGate.enqueueTask(this, 1679733120);
        }
    }
    
    void freeBufferHandle() {
        if (this.nativeid != 0L) {
            TaskCounterGate.enqueueTask(this, 2031017316);
        }
    }
    
    @Override
    public native void y(final boolean p0);
    
    native void l(final RenderContext renderContext, final NativeTextureContext nativeTextureContext, final int n, final int n2, final int[] array, final int[] array2);
}
