/**
 * Text from the bytes the server sends (Windows-1252), as ByteStore.decodeString reads it.
 */
public class TextDecoder {

   static String decode(byte[] bytes, int offset, int length, int unused) {
      return ByteStore.decodeString(bytes, offset, length, unused);
   }

   static String decode(byte[] bytes) {
      return ByteStore.decodeString(bytes, 0, bytes.length, 0);
   }
}
