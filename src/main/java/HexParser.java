/**
 * Parses the numbers written in text tags, such as the colours of the font markup.
 */
public class HexParser {

   HexParser() throws Throwable {
      throw new Error();
   }

   /**
    * The number written in text in the given radix; a malformed one gives 0.
    */
   public static int parseInt(String text, int radix, int unused) {
      try {
         return (int) Long.parseLong(text.trim(), radix);
      } catch (NumberFormatException exception) {
         return 0;
      }
   }
}
