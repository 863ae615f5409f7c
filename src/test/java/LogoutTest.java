import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Assumptions;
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

   /**
    * The world hop: what the world-hop packet (PacketParser, IncommingOpcode.loginCredentials)
    * does, to world 2 of the stand-in's list (localhost); game state 6 logs in there (the port the
    * world's id gives) and the new world's region brings the client to state 2.
    */
   @Test
   void theWorldHopLogsInOnTheNewWorld() throws Exception {
      WalkTest.inTheWorld();
      // The world's port is machine-wide: another stand-in running on this machine may hold it.
      Assumptions.assumeTrue(Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().equals("stand-in world 2")),
            "port 50002 is held by another stand-in on this machine");
      ServerConnection loginServer = ObjectListManager.loginServer;
      ServerConnection gameServer = ObjectListManager.gameServer;
      try {
         ObjectListManager.currentRequest = ObjectListManager.loginServer;
         LoginState.setLoginStateWithName(2, "localhost", 762686048);
         GameState.setGameState(6, 456358917);
         StartTest.tickUntil(() -> client.gameState * 1881519639 == 2);
         assertEquals(50002, client.connection.getStream((byte) 0).socket.getPort());
         WalkTest.ticks(20);
         assertEquals(2, client.gameState * 1881519639);
      } finally {
         ObjectListManager.loginServer = loginServer;
         ObjectListManager.gameServer = gameServer;
      }
   }
}
