/**
 * A device index buffer (the Direct3D one is DirectXIndexBuffer): 16- or 32-bit indices with a
 * data type, locked, written from native memory and unlocked by range. The count, size and type
 * getters come in several names that give the same values.
 */
public interface IndexBuffer {
   int getCount();

   TextureFilter getUsage();

   void ensureCapacity(int elements);

   long lock(int offset, int size);

   void unlock();

   boolean upload(int offset, int size, long data);

   void dispose();

   int getSize();

   void disposeAlt();

   TextureFilter getKind();

   int getLength();

   boolean uploadAlt(int offset, int size, long data);

   int getElementCount();

   int getIndexCount();

   boolean uploadOther(int offset, int size, long data);

   void unlockAlt();

   void unlockOther();

   TextureFilter getFormat();

   TextureFilter getType();

   TextureFilter getMode();

   void disposeOther();

   void resize(int elements);

   long lockAlt(int offset, int size);
}
