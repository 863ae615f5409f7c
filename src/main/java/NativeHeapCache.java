import belrebex.memory.heap.NativeHeap;

/**
 * Wraps one NativeHeap created at construction; every release-style method makes the same
 * method826 call on it.
 */
public class NativeHeapCache extends FieldReaderBase {

   NativeHeap heap;

   void releaseHeap() {
      this.heap.method826();
   }

   NativeHeapCache(final int initialSize) {
      this.heap = new NativeHeap(initialSize);
   }

   void freeHeap() {
      this.heap.method826();
   }

   void clearHeap() {
      this.heap.method826();
   }

   void resetHeap() {
      this.heap.method826();
   }

   void disposeHeap() {
      this.heap.method826();
   }

}
