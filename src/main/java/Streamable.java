/**
 * Something that writes itself to a buffer and reads itself back, and says what kind of
 * field it is and how long its data is.
 */
public interface Streamable {

   void write(RS2Buffer buffer);

   void read(RS2Buffer buffer);

   int getFieldType(int unused);

   void write(RS2Buffer buffer, int unused);

   void read(RS2Buffer buffer, byte unused);

   int getLength();

   int getSize();

   void decode(RS2Buffer buffer);
}
