/**
 * A vertex stream of the accelerated toolkit that the terrain batches fill: sized for a count of
 * elements of one stride, then written by range from a native address.
 */
public interface VertexStream {

   /**
    * Makes room for size bytes of elements stride bytes apart, dropping what was held.
    */
   void allocate(int size, int stride);

   /**
    * Copies length bytes from the native address into the stream at offset; false when the copy
    * could not be made.
    */
   boolean upload(int offset, int length, long address);
}
