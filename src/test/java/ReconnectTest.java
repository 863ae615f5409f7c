import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Reconnect: when the game connection ends under the client (its socket's input ends, as when the
 * server closes it), the packet reader's lost-connection handler keeps the stream and moves to game
 * state 0, where the game login starts again with its reconnect flag; the stand-in answers with the
 * region reloaded where it was, and the client is back in state 2 in the same region.
 */
class ReconnectTest {

   @BeforeAll
   static void inTheWorld() throws Exception {
      WalkTest.inTheWorld();
   }

   @Test
   void aLostConnectionLogsInAgainIntoTheSameRegion() throws Exception {
      WalkTest.ticks(5);
      TileCoord base = client.activeRegion.getOffset(0);
      int baseX = base.localX * -843659437;
      int baseY = base.localY * -1518942839;
      Screen lost = client.connection.getStream((byte) 0);
      lost.socket.shutdownInput();
      StartTest.tickUntil(() -> client.gameState * 1881519639 != 2);
      assertEquals(0, client.gameState * 1881519639);
      assertSame(lost, ConnectionManager.connection);

      StartTest.tickUntil(() -> client.gameState * 1881519639 == 2);
      assertNotSame(lost, client.connection.getStream((byte) 0));
      assertTrue(lost.closed, "the lost stream is closed once the new session stands");
      TileCoord again = client.activeRegion.getOffset(0);
      assertEquals(baseX, again.localX * -843659437);
      assertEquals(baseY, again.localY * -1518942839);
      WalkTest.ticks(20);
      assertEquals(2, client.gameState * 1881519639);
   }
}
