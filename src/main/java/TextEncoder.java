/**
 * Text to the game's one-byte charset (Windows-1252, '?' for a character it lacks), the inverse
 * of TextDecoder. Also holds the cache index that the loader's seventh archive step waits on.
 */
public class TextEncoder {

   static CacheIndex archiveIndex;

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
