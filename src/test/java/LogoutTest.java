import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Logout: the client's logout packet is answered by the server's logout, and the client leaves
 * the world for the login screen; the login entry then enters the world again (the logout wipes
 * the region's base, so the new login's region loads as the first did).
 */
class LogoutTest {

   @BeforeAll
   static void inTheWorld() throws Exception {
      WalkTest.inTheWorld();
   }

   @Test
   void theServersLogoutReturnsToTheLoginScreenAndTheLoginEntersTheWorldAgain() throws Exception {
      WalkTest.ticks(5);
      OutgoingPacket packet = WorldRenderer.createOutgoingPacket(OutgoingOpcode.LOGOUT, client.connection.cipher, (byte) 1);
      packet.buffer.writeByte(0, -765864773);
      client.connection.sendPacket(packet, (byte) -64);
      StartTest.tickUntil(() -> client.gameState * 1881519639 != 2);
      assertEquals(9, client.gameState * 1881519639);

      // The login entry, as after StartTest's login: the lobby, the game login, the region.
      WalkTest.inTheWorld();
      assertEquals(2, client.gameState * 1881519639);
      assertTrue(client.activeRegion.getLoadedMap().heights != null);
      WalkTest.ticks(20);
      assertEquals(2, client.gameState * 1881519639);
   }
}
