/**
 * Text decoding as the subtitle reader calls it; the decoder itself is
 * {@link FlagSettings#decodeUtf8(byte[], int, int, int)}.
 */
public class TextCodec {

   /** Same as FlagSettings.decodeUtf8. */
   public static String decodeUtf8(byte[] bytes, int offset, int length, int unused) {
      return FlagSettings.decodeUtf8(bytes, offset, length, unused);
   }
}
