import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * A reflection check: the request is read into a pending check, and the reply carries the
 * request's checksum and each entry's answer.
 */
class ReflectionCheckTest {

   static int answer = 42;

   @Test
   void aCheckIsAnsweredEntryByEntry() {
      // The pending checks' list, which the login makes.
      if (ReflectionPackets.nodeList == null) {
         WidgetSize.initRenderCache(0);
      }

      RS2Buffer request = new RS2Buffer(128);
      request.writeByte(2, 0);
      request.writeInt(1234567, 0);
      // Kind 0 reads a static int field; a class that does not exist fails with -1.
      request.writeByte(0, 0);
      request.putString("ReflectionCheckTest", (byte) 0);
      request.putString("answer", (byte) 0);
      request.writeByte(0, 0);
      request.putString("NoSuchClass", (byte) 0);
      request.putString("field", (byte) 0);

      BufferStringUtils.loadReflectionBindings(new RS2Buffer(request.buffer), 0, 0);
      assertTrue(ClientState2.hasCachedEntry((byte) 0));

      RS2Buffer reply = new RS2Buffer(64);
      EntryWriter.writeEntry(reply, (short) 0);
      assertFalse(ClientState2.hasCachedEntry((byte) 0));

      RS2Buffer read = new RS2Buffer(reply.buffer);
      assertEquals(1234567, read.readInt_(0));
      assertEquals(1, read.readByte(0));
      assertEquals(42, read.readInt_(0));
      assertEquals(-1, read.readByte(0));
   }
}
