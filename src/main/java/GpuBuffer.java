/**
 * A buffer in GPU memory that can be mapped, written and unmapped by range. The size getters all
 * give the buffer's size; the write methods copy length bytes from a native address and report
 * whether the copy happened; the map methods return the native address of the range (0 when the
 * buffer cannot be mapped).
 */
public interface GpuBuffer {
   int getSize();

   int getLength();

   int getCapacity();

   int getByteSize();

   int getStoredSize();

   long mapRange(int offset, int length);

   long mapRegion(int offset, int length);

   void unmap();

   void unmapBuffer();

   void unmapStorage();

   boolean writeData(int offset, int length, long address);

   boolean writeSubData(int offset, int length, long address);

   boolean writeRange(int offset, int length, long address);
}
