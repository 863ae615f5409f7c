/**
 * String helpers.
 */
public class StringUtils {

   /**
    * Splits text at every separator. Empty parts are kept, so "a\n\nb" gives "a", "" and "b", and
    * text without the separator gives a single part.
    */
   public static String[] split(String text, char separator, int dummy) {
      int count = 1;
      for (int i = 0; i < text.length(); i++) {
         if (text.charAt(i) == separator) {
            count++;
         }
      }
      String[] parts = new String[count];
      int part = 0;
      int start = 0;
      for (int i = 0; i < text.length(); i++) {
         if (text.charAt(i) == separator) {
            parts[part++] = text.substring(start, i);
            start = i + 1;
         }
      }
      parts[part] = text.substring(start);
      return parts;
   }
}
