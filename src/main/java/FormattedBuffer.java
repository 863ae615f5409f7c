/**
 * A GPU buffer whose contents have a declared element format.
 */
public interface FormattedBuffer {
   void resize(int newSize);

   TextureFilter getFormat();

   void reallocate(int newSize);

   void release();

   /**
    * Takes an offset and length inside the buffer and a source given as a long address, and
    * returns whether the write went through; writeRange and writeSubData take the same arguments,
    * and mapRange and mapRegion return a long for the range.
    */
   boolean writeData(int offset, int length, long address);

   long mapRange(int offset, int length);

   int getCapacity();

   void deleteName();

   void releaseName();

   int getLength();

   int getStoredSize();

   TextureFilter getFormatSlot();

   int getSize();

   boolean writeRange(int offset, int length, long address);

   boolean writeSubData(int offset, int length, long address);

   void unmap();

   int getByteSize();

   TextureFilter getFormatView();

   void unmapStorage();

   TextureFilter getFormatCopy();

   TextureFilter getFormatRef();

   void unmapBuffer();

   long mapRegion(int offset, int length);
}
