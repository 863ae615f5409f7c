/*
 * Decodes a hand-built opcode 249 block holding two parameters and looks them up by key. For keys
 * that are not present, the caller's default comes back.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * The keyed parameters that definitions carry in opcode 249 blocks.
 */
class DefinitionParamsTest {
   @Test
   void intAndStringParamsAreReadByKeyWithDefaultsForTheRest() {
      // Each entry is a type byte (0 for int, 1 for string), a three-byte key, then either a
      // four-byte int or a zero-terminated string; 0x3039 is 12345.
      byte[] data = {
            (byte) 249, 2,
            0, 0x01, 0x02, 0x03, 0x00, 0x00, 0x30, 0x39,
            1, 0x00, 0x00, 0x07, 'o', 'a', 'k', 0,
            0 };
      VariableParams params = new VariableParams();
      params.readParameters(new RS2Buffer(data), data.length, 0);

      assertEquals(12345, params.getIntVariable(0x010203, -1, 0));
      assertEquals("oak", params.getStringVariable(7, "none"));
      assertEquals(-1, params.getIntVariable(99, -1, 0));
      assertEquals("none", params.getStringVariable(98, "none"));
   }
}
