import belrebex.memory.heap.NativeHeap;

/**
 * Same single-heap wrapper; all three release methods call method826 alike.
 */
public class NativeHeapPool extends FieldReaderBase {

   NativeHeap heap;

   void releaseHeap() {
      this.heap.method826();
   }

   void freeHeap() {
      this.heap.method826();
   }

   void clearHeap() {
      this.heap.method826();
   }

   NativeHeapPool(final int initialSize) {
      this.heap = new NativeHeap(initialSize);
   }

}
