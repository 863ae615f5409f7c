/**
 * A buffer node backed by a native object identified by nativeid, whose ma and y are native
 * methods. finalize and the three release methods queue it with TaskCounterGate only while that id
 * is non-zero. The constructor accepts a RenderContext but keeps nothing from it.
 */
public class NativeHandle extends BufferNode implements NativePeer {
    long nativeid;

    @Override
    public void finalize() {
        if (this.nativeid != 0L) {
            TaskCounterGate.enqueueTask(this, 1634491163);
        }
    }

    @Override
    public native void ma(boolean enabled);

    @Override
    public native void y(boolean enabled);

    void releaseBufferHandle() {
        if (this.nativeid != 0L) {
            TaskCounterGate.enqueueTask(this, 1833068944);
        }
    }

    void releaseTextureHandle() {
        if (this.nativeid != 0L) {
            TaskCounterGate.enqueueTask(this, 1796805820);
        }
    }

    void releaseShaderHandle() {
        if (this.nativeid != 0L) {
            TaskCounterGate.enqueueTask(this, 1948523029);
        }
    }

    NativeHandle(RenderContext renderContext) {
    }
}
