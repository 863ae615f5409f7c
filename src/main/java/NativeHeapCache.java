import belrebex.memory.heap.NativeHeap;

/**
 * Wraps one NativeHeap created at construction; every release-style method makes the same
 * release call on it.
 */
public class NativeHeapCache extends FieldReaderBase {

   NativeHeap heap;

   void releaseHeap() {
      this.heap.release();
   }

   NativeHeapCache(final int initialSize) {
      this.heap = new NativeHeap(initialSize);
   }

   void freeHeap() {
      this.heap.release();
   }

   void clearHeap() {
      this.heap.release();
   }

   void resetHeap() {
      this.heap.release();
   }

   void disposeHeap() {
      this.heap.release();
   }

}
