import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * The world list of the lobby's data packet: decoded into the worlds the list screen shows, each
 * with its id, host and activity.
 */
class WorldListTest {

   @Test
   void theWorldListIsDecodedWithItsWorlds() {
      // As the stand-in sends it: format 2, no scene block, one location, world ids 1 up to 3
      // (exclusive), two worlds, a checksum
      RS2Buffer list = new RS2Buffer(256);
      list.writeByte(2, 0);
      list.writeByte(0, 0);
      list.writeByte(1, 0);
      list.writeByte(0, 0);
      list.putString("This machine", (byte) 0);
      list.writeByte(1, 0);
      list.writeByte(3, 0);
      list.writeByte(2, 0);
      String[] hosts = {"127.0.0.1", "localhost"};
      for (int slot = 0; slot < 2; ++slot) {
         list.writeByte(slot, 0);
         list.writeByte(0, 0);
         list.writeInt(0, 0);
         list.putString(hosts[slot], (byte) 0);
         list.putString("Stand-in world " + (slot + 1), (byte) 0);
      }
      list.writeInt(0, 0);

      // The packet may come in parts; the last one decodes.
      byte[] bytes = list.buffer;
      ObjectListManager.loadObjects(false, java.util.Arrays.copyOfRange(bytes, 0, 10));
      ObjectListManager.loadObjects(true, java.util.Arrays.copyOfRange(bytes, 10, bytes.length));

      assertEquals(2, ObjectListManager.objects.length);
      for (int slot = 0; slot < 2; ++slot) {
         ObjectEntry world = ObjectListManager.objects[slot];
         assertEquals(slot + 1, world.priority * -2093154491);
         assertEquals(hosts[slot], world.name);
         assertEquals("Stand-in world " + (slot + 1), world.description);
      }
   }
}
