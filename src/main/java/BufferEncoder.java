/**
 * Contract for writing into an RS2Buffer: two encode methods add an int or a byte, and three
 * methods take only the buffer.
 */
public interface BufferEncoder {

   void encodeA(RS2Buffer buffer, int value);

   int getCounter();

   void encodeB(RS2Buffer buffer, byte flag);

   int getAt(int index);

   int getMode();

   void writeHeader(RS2Buffer buffer);

   void writeBody(RS2Buffer buffer);

   void writeFooter(RS2Buffer buffer);
}
