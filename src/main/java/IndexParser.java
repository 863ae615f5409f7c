/**
 * Reads whole numbers out of text, as tags such as &lt;img=12&gt; and typed-in amounts carry them.
 */
public class IndexParser {

   IndexParser() throws Throwable {
      throw new Error();
   }

   /**
    * Parses signed base-10 text. Anything but an optional leading sign and digits, an empty
    * string, or a value outside the int range throws NumberFormatException.
    */
   public static int parseInt(String text, int unused) {
      return parseNumber(text, 10);
   }

   public static int parseDecimal(String text, int unused) {
      return parseNumber(text, 10);
   }

   static int parseNumber(CharSequence text, int radix) {
      int length = text.length();
      boolean negative = false;
      int start = 0;
      if (length > 0 && (text.charAt(0) == '-' || text.charAt(0) == '+')) {
         negative = text.charAt(0) == '-';
         start = 1;
      }
      if (start >= length) {
         throw new NumberFormatException();
      }
      long value = 0L;
      for (int i = start; i < length; i++) {
         int digit = Character.digit(text.charAt(i), radix);
         if (digit < 0) {
            throw new NumberFormatException();
         }
         value = value * (long) radix + (long) digit;
         if (value > (negative ? 2147483648L : 2147483647L)) {
            throw new NumberFormatException();
         }
      }
      return (int) (negative ? -value : value);
   }
}
