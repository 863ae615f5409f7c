/**
 * Contract for block transfer: readInto, writeFrom and writeAt each take an offset, a byte array
 * and a length, beside plain long and int getters.
 */
public interface ByteStream {

   long getLength();

   int getPosition();

   int getCapacity();

   int getFlags();

   void readInto(int offset, byte[] data, int length);

   int getOffset();

   int getMode();

   int getState();

   int getStatus();

   long getTimestamp();

   void writeFrom(int offset, byte[] data, int length);

   void writeAt(int offset, byte[] data, int length);
}
