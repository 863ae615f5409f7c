/*
 * Wraps a Direct3D index buffer that is reached through native jagdx calls and a raw long handle,
 * where 0 means no buffer is held. ensureCapacity or resize sets count from the filter's subType
 * and an element count, and reallocates only when count exceeds capacity, so a smaller request
 * keeps the existing buffer. Lock, Unlock and Upload then act on the current handle. The
 * constructor registers the object with its DirectXRenderer. The dispose methods release the
 * handle at once and unregister the object, while releaseBuffer and its aliases, which finalize
 * uses, pass the handle to the renderer's releaseLater instead.
 */
import jagdx.IDirect3DDevice;
import jagdx.IDirect3DIndexBuffer;
import jagdx.IUnknown;

public class DirectXIndexBuffer implements IndexBuffer {
   /**
    * Every release path zeroes this field after freeing it, so a second release call does nothing.
    */
   long handle = 0L;
   DirectXRenderer device;
   /**
    * Stays at the size last allocated and drops to 0 after any release, which forces the next
    * ensureCapacity with a positive count to allocate.
    */
   int capacity;
   boolean dynamic;
   /**
    * TYPE_5 selects format argument 101 and any other filter selects 102; the filter's subType
    * scales the element count into count.
    */
   TextureFilter filter;
   /**
    * The last requested size, not the allocated one; every size accessor returns this field.
    */
   int count;

   /**
    * Does not unregister the object, unlike dispose.
    */
   void releaseBuffer() {
      if(this.handle != 0L) {
         this.device.releaseLater(this.handle);
         this.handle = 0L;
      }

      this.capacity = 0;
      this.count = 0;
   }

   @Override
   public int getCount() {
      return this.count;
   }

   @Override
   public TextureFilter getUsage() {
      return this.filter;
   }

   @Override
   public void ensureCapacity(int elements) {
      // count is recomputed on every call, even when no reallocation follows. When reallocation
      // happens the old handle is released first, and its contents are not copied into the new
      // buffer.
      this.count = this.filter.subType * -2107221975 * elements;
      if(this.count > this.capacity) {
         if(this.handle != 0L) {
            IUnknown.Release(this.handle);
         }

         // Usage 8 is write-only, 0x200 adds dynamic; pool 1 is managed, 0 is default.
         boolean managedPool;
         int usage = 8;
         if(this.dynamic) {
            usage |= 512;
            managedPool = false;
         } else {
            managedPool = true;
         }

         // Dynamic buffers are created in pool 0 and static ones in pool 1. Only this step moves
         // capacity up.
         this.handle = IDirect3DDevice.CreateIndexBuffer(this.device.devicePointer, this.count, usage, this.filter == TextureFilter.TYPE_5?101:102, managedPool?1:0);
         this.capacity = this.count;
      }

   }

   @Override
   public long lock(int offset, int size) {
      // Dynamic buffers pass flag 8192 here and to Upload; static buffers pass 0.
      return IDirect3DIndexBuffer.Lock(this.handle, offset, size, this.dynamic?8192:0);
   }

   @Override
   public void unlock() {
      IDirect3DIndexBuffer.Unlock(this.handle);
   }

   @Override
   public boolean upload(int offset, int size, long data) {
      return IntChecks.isNonNegative(IDirect3DIndexBuffer.Upload(this.handle, offset, size, this.dynamic?8192:0, data));
   }

   @Override
   public void dispose() {
      if(this.handle != 0L) {
         IUnknown.Release(this.handle);
         this.handle = 0L;
      }

      this.capacity = 0;
      this.count = 0;
      this.device.unregisterResource(this);
   }

   @Override
   public int getSize() {
      return this.count;
   }

   @Override
   public void finalize() {
      this.releaseBuffer();
   }

   @Override
   public void disposeAlt() {
      if(this.handle != 0L) {
         IUnknown.Release(this.handle);
         this.handle = 0L;
      }

      this.capacity = 0;
      this.count = 0;
      this.device.unregisterResource(this);
   }

   @Override
   public TextureFilter getKind() {
      return this.filter;
   }

   void destroy() {
      this.releaseBuffer();
   }

   void close() {
      this.releaseBuffer();
   }

   void free() {
      this.releaseBuffer();
   }

   @Override
   public int getLength() {
      return this.count;
   }

   @Override
   public boolean uploadAlt(int offset, int size, long data) {
      return IntChecks.isNonNegative(IDirect3DIndexBuffer.Upload(this.handle, offset, size, this.dynamic?8192:0, data));
   }

   void releaseBufferAlt() {
      if(this.handle != 0L) {
         this.device.releaseLater(this.handle);
         this.handle = 0L;
      }

      this.capacity = 0;
      this.count = 0;
   }

   @Override
   public int getElementCount() {
      return this.count;
   }

   @Override
   public int getIndexCount() {
      return this.count;
   }

   @Override
   public boolean uploadOther(int offset, int size, long data) {
      return IntChecks.isNonNegative(IDirect3DIndexBuffer.Upload(this.handle, offset, size, this.dynamic?8192:0, data));
   }

   @Override
   public void unlockAlt() {
      IDirect3DIndexBuffer.Unlock(this.handle);
   }

   @Override
   public void unlockOther() {
      IDirect3DIndexBuffer.Unlock(this.handle);
   }

   @Override
   public TextureFilter getFormat() {
      return this.filter;
   }

   @Override
   public TextureFilter getType() {
      return this.filter;
   }

   @Override
   public TextureFilter getMode() {
      return this.filter;
   }

   /**
    * No native buffer exists until ensureCapacity or resize is called.
    */
   DirectXIndexBuffer(DirectXRenderer renderer, TextureFilter filter, boolean dynamic) {
      this.device = renderer;
      this.filter = filter;
      this.dynamic = dynamic;
      renderer.registerResource(this);
   }

   @Override
   public void disposeOther() {
      if(this.handle != 0L) {
         IUnknown.Release(this.handle);
         this.handle = 0L;
      }

      this.capacity = 0;
      this.count = 0;
      this.device.unregisterResource(this);
   }

   @Override
   public void resize(int elements) {
      this.count = this.filter.subType * -2107221975 * elements;
      if(this.count > this.capacity) {
         if(this.handle != 0L) {
            IUnknown.Release(this.handle);
         }

         boolean managedPool;
         int usage = 8;
         if(this.dynamic) {
            usage |= 512;
            managedPool = false;
         } else {
            managedPool = true;
         }

         this.handle = IDirect3DDevice.CreateIndexBuffer(this.device.devicePointer, this.count, usage, this.filter == TextureFilter.TYPE_5?101:102, managedPool?1:0);
         this.capacity = this.count;
      }

   }

   @Override
   public long lockAlt(int offset, int size) {
      return IDirect3DIndexBuffer.Lock(this.handle, offset, size, this.dynamic?8192:0);
   }
}
