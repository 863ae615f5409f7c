import java.util.ArrayList;

/**
 * Small text helpers: splitting at a character.
 */
public final class TextUtils {
   /** The parts of text between the separators; n separators give n + 1 parts, some maybe empty. */
   public static String[] split(String text, char separator, int dummy) {
      ArrayList parts = new ArrayList();
      int start = 0;

      for(int i = 0; i < text.length(); ++i) {
         if(text.charAt(i) == separator) {
            parts.add(text.substring(start, i));
            start = i + 1;
         }
      }

      parts.add(text.substring(start));
      return (String[])parts.toArray(new String[parts.size()]);
   }
}
