/**
 * A GPU array buffer as the renderers hold it: its name, size and offsets, binding, and the ways
 * its data is replaced.
 */
public interface BufferHandle {
   int getCount();

   long getOffsetL();

   void setData(int count, byte[] data, int size);

   long getOffsetB();

   int getGlName();

   int getHandle();

   int getId();

   int getSize();

   int getCapacity();

   int getLength();

   void replaceData(int count, byte[] data, int size);

   void refreshData(int count, byte[] data, int size);
}
