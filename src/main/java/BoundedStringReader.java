/**
 * Reads a compressed text of at most max characters; BufferStringUtils.readBoundedText.
 */
public class BoundedStringReader {

   static String readBoundedString(RS2Buffer buffer, int max, int unused) {
      return BufferStringUtils.readBoundedText(buffer, max);
   }
}
