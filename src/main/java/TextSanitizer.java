/**
 * Makes text safe to draw with the game's fonts, which read "<...>" as markup: each '<' and '>'
 * becomes the tag that draws that character.
 */
public class TextSanitizer {

   static String sanitize(String text, byte unused) {
      if (text.indexOf('<') == -1 && text.indexOf('>') == -1) {
         return text;
      }

      StringBuilder safe = new StringBuilder(text.length() + 8);
      for (int i = 0; i < text.length(); ++i) {
         char c = text.charAt(i);
         if (c == '<') {
            safe.append("<lt>");
         } else if (c == '>') {
            safe.append("<gt>");
         } else {
            safe.append(c);
         }
      }

      return safe.toString();
   }
}
