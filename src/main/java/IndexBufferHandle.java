/**
 * A GPU element (index) buffer as the renderers hold it: its names and offsets, binding, and the
 * ways its indices are written.
 */
public interface IndexBufferHandle {
   void writeData(int count, byte[] data, int size);

   int getGlNameA();

   int getGlNameE();

   void refreshIndices(int count, byte[] data, int size);

   int getGlNameB();

   int getGlNameC();

   int getGlNameD();

   long getOffsetA();

   long getOffsetB();

   void writeIndices(int count, byte[] data, int size);

   void replaceIndices(int count, byte[] data, int size);

   long getOffsetC();
}
