/*
 * Wraps a native Direct3D vertex buffer handle behind the GlVertexBuffer interface. Resizing grows
 * the native buffer only when a larger size is asked for, while uploads and locks go straight to
 * the handle through the jagdx bindings, and dynamic buffers pass the discard lock flag. The
 * owning DirectXRenderer registers the buffer at construction and unregisters it on the immediate
 * release paths. The finalizer path instead hands the handle to the renderer to release later.
 * Several methods are alternative names for the same action.
 */
import jagdx.IDirect3DDevice;
import jagdx.IDirect3DVertexBuffer;
import jagdx.IUnknown;

public class VertexBuffer2 implements GlVertexBuffer {

   int vertexCount;
   int capacity;
   byte mode;
   boolean dynamic;
   DirectXRenderer device;
   long buffer;


   @Override
   public boolean resize(int size, int stride) {
      this.vertexCount = size;
      this.mode = (byte)stride;
      if(this.vertexCount > this.capacity) {
         // write-only usage; dynamic buffers add the dynamic flag and use the default pool
         int usage = 8;
         byte pool;
         if(this.dynamic) {
            pool = 0;
            usage |= 512;
         } else {
            // Non-dynamic buffers use the managed pool.
            pool = 1;
         }

         // The old handle is released before the new one is created, so if creation yields 0 the
         // buffer is left without a handle and the method returns false.
         if(0L != this.buffer) {
            IUnknown.Release(this.buffer);
         }

         this.buffer = IDirect3DDevice.CreateVertexBuffer(this.device.devicePointer, this.vertexCount, usage, 0, pool);
         this.capacity = this.vertexCount;
      }

      return 0L != this.buffer;
   }

   @Override
   public int getCapacity() {
      // Returns the last requested size, which can be smaller than the allocated capacity after a
      // shrinking resize.
      return this.vertexCount;
   }

   int getElementSize() {
      return this.mode;
   }

   @Override
   public boolean writeData(int offset, int length, long data) {
      // A negative return code from Upload counts as failure; dynamic buffers pass the discard
      // flag 8192.
      boolean result = IntChecks.isNonNegative(IDirect3DVertexBuffer.Upload(this.buffer, offset, length, this.dynamic?8192:0, data));
      return result;
   }

   @Override
   public long mapRange(int offset, int length) {
      // Returns a pointer into the locked range, and must be paired with one of the unmap methods,
      // which unlock the buffer.
      return IDirect3DVertexBuffer.Lock(this.buffer, offset, length, this.dynamic?8192:0);
   }

   @Override
   public boolean reallocate(int size, int stride) {
      this.vertexCount = size;
      this.mode = (byte)stride;
      if(this.vertexCount > this.capacity) {
         int usage = 8;
         byte pool;
         if(this.dynamic) {
            pool = 0;
            usage |= 512;
         } else {
            pool = 1;
         }

         if(0L != this.buffer) {
            IUnknown.Release(this.buffer);
         }

         this.buffer = IDirect3DDevice.CreateVertexBuffer(this.device.devicePointer, this.vertexCount, usage, 0, pool);
         this.capacity = this.vertexCount;
      }

      return 0L != this.buffer;
   }

   @Override
   public boolean writeSubData(int offset, int length, long data) {
      boolean result = IntChecks.isNonNegative(IDirect3DVertexBuffer.Upload(this.buffer, offset, length, this.dynamic?8192:0, data));
      return result;
   }

   @Override
   public void releaseToDevice() {
      if(0L != this.buffer) {
         IUnknown.Release(this.buffer);
         this.buffer = 0L;
      }

      this.capacity = 0;
      this.vertexCount = 0;
      this.device.unregister(this);
   }

   /**
    * Defers the release to the renderer and keeps the registration; sizes are reset only when a
    * handle was held.
    */
   void releaseBuffer() {
      if(0L != this.buffer) {
         this.device.releaseLater(this.buffer);
         this.buffer = 0L;
         this.capacity = 0;
         this.vertexCount = 0;
      }

   }

   @Override
   public void finalize() {
      // Finalization takes the deferred path, not the immediate Release used by recycle.
      this.releaseBuffer();
   }

   @Override
   public void recycle() {
      if(0L != this.buffer) {
         IUnknown.Release(this.buffer);
         this.buffer = 0L;
      }

      this.capacity = 0;
      this.vertexCount = 0;
      this.device.unregister(this);
   }

   @Override
   public void returnToPool() {
      if(0L != this.buffer) {
         IUnknown.Release(this.buffer);
         this.buffer = 0L;
      }

      this.capacity = 0;
      this.vertexCount = 0;
      this.device.unregister(this);
   }

   void discard() {
      this.releaseBuffer();
   }

   @Override
   public long mapRegion(int offset, int length) {
      return IDirect3DVertexBuffer.Lock(this.buffer, offset, length, this.dynamic?8192:0);
   }

   void close() {
      this.releaseBuffer();
   }

   VertexBuffer2(DirectXRenderer device, boolean dynamic) {
      // A zero handle means the first resize with a positive size always creates the native
      // buffer; registration here keeps the instance known to the renderer until an explicit
      // release unregisters it.
      this.buffer = 0L;
      this.device = device;
      this.dynamic = dynamic;
      this.device.register(this);
   }

   @Override
   public void unmap() {
      IDirect3DVertexBuffer.Unlock(this.buffer);
   }

   @Override
   public int getByteSize() {
      // The size getters all return the last requested size, not the allocated capacity.
      return this.vertexCount;
   }

   @Override
   public int getStoredSize() {
      return this.vertexCount;
   }

   @Override
   public void unmapBuffer() {
      IDirect3DVertexBuffer.Unlock(this.buffer);
   }

   @Override
   public boolean writeRange(int offset, int length, long data) {
      boolean result = IntChecks.isNonNegative(IDirect3DVertexBuffer.Upload(this.buffer, offset, length, this.dynamic?8192:0, data));
      return result;
   }

   @Override
   public int getSize() {
      return this.vertexCount;
   }

   @Override
   public void unmapStorage() {
      IDirect3DVertexBuffer.Unlock(this.buffer);
   }

   @Override
   public int getLength() {
      return this.vertexCount;
   }

   int getStride() {
      return this.mode;
   }

   int getElementStride() {
      return this.mode;
   }

   /**
    * Same as releaseBuffer.
    */
   void releaseHandle() {
      if(0L != this.buffer) {
         this.device.releaseLater(this.buffer);
         this.buffer = 0L;
         this.capacity = 0;
         this.vertexCount = 0;
      }

   }

   void discardBuffer() {
      this.releaseBuffer();
   }

   int getByteStride() {
      return this.mode;
   }
}
