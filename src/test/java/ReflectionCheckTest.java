/*
 * Builds reflection-check requests by hand and feeds them to
 * BufferStringUtils.loadReflectionBindings, which queues a pending check. EntryWriter.writeEntry
 * then writes the reply and takes the check off the queue, so ClientState2.hasCachedEntry turns
 * false. A request is a count byte and an int checksum, then for each entry a kind byte followed
 * by class and member names. The reply echoes the checksum, then gives a status byte per entry,
 * with the value after it on success. The static answer and the methods twice and seconds are the
 * members that the checks look up by name on this class.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.Date;
import org.junit.jupiter.api.Test;

/**
 * A reflection check: the request is read into a pending check, and the reply carries the
 * request's checksum and each entry's answer.
 */
class ReflectionCheckTest {

   /**
    * Read by the kind 0 entry, so its 42 appears in the reply.
    */
   static int answer = 42;

   @Test
   void aCheckIsAnsweredEntryByEntry() {
      // The pending checks' list, which the login makes.
      if (ReflectionPackets.nodeList == null) {
         // When no login has run in this JVM, initRenderCache is called so that the list exists
         // before a check is queued.
         WidgetSize.initRenderCache(0);
      }

      RS2Buffer request = new RS2Buffer(128);
      // Entry count: two entries follow.
      request.writeByte(2, 0);
      // The checksum the reply must echo first.
      request.writeInt(1234567, 0);
      // Kind 0 reads a static int field; a class that does not exist fails with -1.
      request.writeByte(0, 0);
      request.putString("ReflectionCheckTest", (byte) 0);
      request.putString("answer", (byte) 0);
      request.writeByte(0, 0);
      request.putString("NoSuchClass", (byte) 0);
      request.putString("field", (byte) 0);

      // A fresh buffer over the same bytes, so reading starts at position 0.
      BufferStringUtils.loadReflectionBindings(new RS2Buffer(request.buffer), 0, 0);
      assertTrue(ClientState2.hasCachedEntry((byte) 0));

      RS2Buffer reply = new RS2Buffer(64);
      EntryWriter.writeEntry(reply, (short) 0);
      assertFalse(ClientState2.hasCachedEntry((byte) 0));

      RS2Buffer read = new RS2Buffer(reply.buffer);
      assertEquals(1234567, read.readInt_(0));
      // Status 1 comes before a successful entry's int; the missing class gives status -1 alone,
      // with no value after it.
      assertEquals(1, read.readByte(0));
      assertEquals(42, read.readInt_(0));
      assertEquals(-1, read.readByte(0));
   }

   static int twice(int value) {
      return value * 2;
   }

   static int seconds(Date date) {
      return (int) (date.getTime() / 1000);
   }

   @Test
   void aMethodCallReadsOnlyBoxedPrimitivesAndStrings() throws Exception {
      if (ReflectionPackets.nodeList == null) {
         WidgetSize.initRenderCache(0);
      }

      RS2Buffer request = new RS2Buffer(1024);
      request.writeByte(2, 0);
      request.writeInt(7, 0);
      // Kind 3 calls twice with an int, then seconds with a date, which is not read.
      Object[][] calls = {{"twice", "I", 21}, {"seconds", "java.util.Date", new Date(0)}};
      for (Object[] call : calls) {
         request.writeByte(3, 0);
         request.putString("ReflectionCheckTest", (byte) 0);
         request.putString((String) call[0], (byte) 0);
         // One parameter, then two type names and the argument serialised by ObjectOutputStream,
         // with its length in front.
         request.writeByte(1, 0);
         request.putString((String) call[1], (byte) 0);
         request.putString("I", (byte) 0);
         ByteArrayOutputStream bytes = new ByteArrayOutputStream();
         new ObjectOutputStream(bytes).writeObject(call[2]);
         request.writeInt(bytes.size(), 0);
         request.writeBytes(bytes.toByteArray(), 0, bytes.size(), 0);
      }

      BufferStringUtils.loadReflectionBindings(new RS2Buffer(request.buffer), 0, 0);
      RS2Buffer reply = new RS2Buffer(64);
      EntryWriter.writeEntry(reply, (short) 0);

      RS2Buffer read = new RS2Buffer(reply.buffer);
      assertEquals(7, read.readInt_(0));
      assertEquals(1, read.readByte(0));
      assertEquals(42, read.readInt_(0));
      // twice(21) answers 42 with status 1, while the call taking a Date is refused with status -4
      // and no value.
      assertEquals(-4, read.readByte(0));
   }
}
