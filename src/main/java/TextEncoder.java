/**
 * Text to the game's one-byte charset (Windows-1252, '?' for a character it lacks), the inverse
 * of TextDecoder.
 */
public class TextEncoder {

   static byte[] encode(CharSequence text, int dummy) {
      int length = text.length();
      byte[] bytes = new byte[length];
      for (int i = 0; i < length; ++i) {
         bytes[i] = LoadingStateManager.charToByte(text.charAt(i), (short) 0);
      }

      return bytes;
   }

   static byte[] encode(String text, byte dummy) {
      return encode((CharSequence) text, 0);
   }
}
