import belrebex.memory.heap.NativeHeap;

/**
 * Same single-heap wrapper; all three release methods call release alike.
 */
public class NativeHeapPool extends FieldReaderBase {

   NativeHeap heap;

   void releaseHeap() {
      this.heap.release();
   }

   void freeHeap() {
      this.heap.release();
   }

   void clearHeap() {
      this.heap.release();
   }

   NativeHeapPool(final int initialSize) {
      this.heap = new NativeHeap(initialSize);
   }

}
