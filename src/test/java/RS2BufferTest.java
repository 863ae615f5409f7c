import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * The byte buffer's smart values and strings, written and read back as packets and cache files use them.
 */
class RS2BufferTest {
   static int position(RS2Buffer buffer) {
      return buffer.position * -543666943;
   }

   @Test
   void smartTakesOneByteUpTo127AndTwoFrom128() {
      RS2Buffer buffer = new RS2Buffer(4);
      buffer.writeSmart(127, (byte) 0);
      assertEquals(1, position(buffer));
      buffer.writeSmart(128, (byte) 0);
      assertEquals(3, position(buffer));

      buffer.position = 0;
      assertEquals(127, buffer.readSmart(0));
      assertEquals(128, buffer.readSmart(0));
      assertEquals(3, position(buffer));
   }

   @Test
   void stringReadsBackWithItsCodePageCharacters() {
      RS2Buffer buffer = new RS2Buffer(16);
      buffer.writeString("Oak \u20ac5", 0);
      // six characters, zero byte
      assertEquals(7, position(buffer));

      buffer.position = 0;
      assertEquals("Oak \u20ac5", buffer.readString((short) 0));
      assertEquals(7, position(buffer));
   }
}
