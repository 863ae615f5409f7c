/**
 * Contract for chunked byte transfer: readChunk, writeChunk, writeFromA and writeAtA each take an
 * offset, a byte array and a length; the rest are int and long getters.
 */
public interface ChunkStream {

   int getFlagsA();

   void readChunk(int offset, byte[] data, int length);

   int getModeA();

   int getCounter();

   int getCapacityA();

   long getTotalBytes();

   int getOffsetA();

   long getRemaining();

   long getMarker();

   void writeChunk(int offset, byte[] data, int length);

   void writeFromA(int offset, byte[] data, int length);

   void writeAtA(int offset, byte[] data, int length);
}
