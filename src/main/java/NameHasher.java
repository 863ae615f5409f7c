import java.nio.charset.Charset;

/**
 * Hashes names the way archive indexes store them: each character is taken as its byte in the
 * Windows-1252 code page, and the hash is h * 31 + byte over the name. CacheIndex lowercases names
 * before it asks; the instance form gives the hash as a table key.
 */
public class NameHasher {

   static Charset codePage = Charset.forName("windows-1252");

   /**
    * Same hash as hashCharSequence, widened to a key.
    */
   public long hash(String name, int dummy) {
      return (long) hashCharSequence(name, dummy);
   }

   public static int hashCharSequence(String name, int dummy) {
      int hash = 0;

      for (int i = 0; i < name.length(); ++i) {
         hash = (hash << 5) - hash + (toCodePage(name.charAt(i)) & 255);
      }

      return hash;
   }

   /**
    * The Windows-1252 byte of the character; characters the code page lacks become '?'.
    */
   static byte toCodePage(char c) {
      if (c > 0 && c < 128 || c >= 160 && c <= 255) {
         return (byte) c;
      }

      byte[] bytes = String.valueOf(c).getBytes(codePage);
      return bytes.length == 1 ? bytes[0] : 63;
   }
}
