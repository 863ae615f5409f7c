/**
 * A device vertex buffer as the hardware batches use it (the Direct3D one is VertexBuffer2): a
 * GpuBuffer sized in vertices of a stride, grown on demand, and released when the device is lost
 * or the buffer is dropped. The variants of each call have the same effect.
 */
public interface GlVertexBuffer extends GpuBuffer {
   /**
    * Makes room for count vertices of stride bytes; false when the device gives no buffer.
    */
   boolean resize(int count, int stride);

   boolean reallocate(int count, int stride);

   void releaseToDevice();

   void recycle();

   void returnToPool();

   // The GL vertex buffer (GlByteValueBuffer) names the same calls these ways.
   default boolean setValueAndFlush(int size, int stride) {
      return this.resize(size, stride);
   }

   default boolean setValueAndFlushAlt(int size, int stride) {
      return this.reallocate(size, stride);
   }

   default void release() {
      this.releaseToDevice();
   }

   default void deleteName() {
      this.recycle();
   }

   default void releaseName() {
      this.returnToPool();
   }
}
