/**
 * Wraps a native texture context: the constructor calls native sa with the render context and an
 * int, and the rest of the behaviour lives in native methods. Like the other peers, finalize and
 * the three release methods queue the object with TaskCounterGate only while nativeid is non-zero,
 * and ma and y are native here too.
 */
public class NativeTextureContext extends BufferNode implements NativePeer, TextureContext {

   /**
    * Zero means there is no native object, and every release path tests for that before queuing.
    */
   long nativeid;

   native void u();

   native void sa(RenderContext client, int file);

   NativeTextureContext(RenderContext client, int file) {
      // Only sa runs during construction; none of the other native methods that share its
      // signature are called from Java here.
      this.sa(client, file);
   }

   @Override
   public native void ma(boolean setting);

   native void ha();

   @Override
   public void finalize() {
      if(0L != this.nativeid) {
         TaskCounterGate.enqueueTask(this, 1526283390);
      }

   }

   void releaseModelHandle() {
      if(0L != this.nativeid) {
         TaskCounterGate.enqueueTask(this, 2009097488);
      }

   }

   void releaseContextHandle() {
      if(0L != this.nativeid) {
         TaskCounterGate.enqueueTask(this, 1520811295);
      }

   }

   void releaseSamplerHandle() {
      if(0L != this.nativeid) {
         TaskCounterGate.enqueueTask(this, 1271142757);
      }

   }

   native void r(RenderContext client, int file);

   native void f();

   native void d(RenderContext client, int file);

   native void o(RenderContext client, int file);

   native void n(RenderContext client, int file);

   native void p(RenderContext client, int file);

   native void l(RenderContext client, int file);

   @Override
   public native void y(boolean setting);

   native void b();

   native void h();

   native void m();
}
