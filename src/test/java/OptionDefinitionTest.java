/*
 * Decodes a hand-written opcode stream into an option definition and checks its fields and where
 * reading stopped.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

/**
 * Decoding a config option definition (what ConfigDefinitionLoader hands out) from its opcode stream.
 */
class OptionDefinitionTest {
   @Test
   void fieldsAreSetAndTheZeroOpcodeEndsTheRecord() {
      byte[] data = {
            2, 0x00, 0x00, 0x30, 0x39,
            4,
            5, 'o', 'n', 0,
            0,
            2, 0x00, 0x00, 0x00, 0x01 };
      OptionDefinition definition = new OptionDefinition();
      RS2Buffer buffer = new RS2Buffer(data);
      definition.readAllFields(buffer, 0);

      assertEquals(12345, definition.value * 1326753823);
      assertFalse(definition.enabled);
      assertEquals("on", definition.text);
      // Position 11 covers opcode 2 with its int, opcode 4, opcode 5 with "on" and its terminator,
      // and the zero; the trailing opcode 2 stays unread, so value keeps 12345.
      assertEquals(11, buffer.position * -543666943);
   }
}
