/*
 * Checks that Bzip2Decoder.decompressBlock turns a fixed bzip2 stream back into a known ASCII
 * sentence. It decompresses into a buffer exactly the size of the expected bytes and compares the
 * result as text.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.charset.StandardCharsets;
import org.junit.jupiter.api.Test;

/**
 * The bzip2 step that cache containers of compression type 1 go through.
 */
class CacheContainerTest {
   static final String TEXT = "the cache is a hundred and one bytes of text, said twice: the cache is a hundred and one bytes";

   // bzip2 of TEXT, from its "BZh9" header on
   static final byte[] COMPRESSED = { 66, 90, 104, 57, 49, 65, 89, 38, 83, 89, 6, 107, -104, 106, 0, 0, 42, -103, -128, 64, 4, 0,
         16, 63, 97, -98, -32, 32, 0, 80, -90, 19, 77, 1, -90, 32, -107, 52, -11, 77, -96, -103, 61, 77, 52, -16, -87, 96, 113,
         -124, -118, 94, -86, 30, -58, 11, 76, -106, 112, 80, -48, -104, 52, 21, -126, -14, -122, 17, 115, 120, -104, -58, -57,
         20, -76, 118, 101, 55, -36, 20, 49, -31, -89, -31, -8, -69, -110, 41, -62, -124, -128, 51, 92, -61, 80 };

   @Test
   void bzip2BlockDecompressesAfterTheHeader() {
      byte[] expected = TEXT.getBytes(StandardCharsets.US_ASCII);
      // The buffer holds exactly as many bytes as the expected text. Any shortfall leaves zero
      // bytes behind, which makes the string comparison fail.
      byte[] output = new byte[expected.length];
      Bzip2Decoder.decompressBlock(output, output.length, COMPRESSED, 0, 4);
      assertEquals(TEXT, new String(output, StandardCharsets.US_ASCII));
   }
}
