import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * An exception in the game loop is reported, not lost: a packet whose handler fails in the frame's
 * packet reading (DisplayMode2.processFrame) is reported through ErrorReporter with the recent
 * opcodes, the player's position and the packet's first bytes, and the client logs out; the tick
 * goes on.
 */
class ErrorReportTest {

   @BeforeAll
   static void inTheWorld() throws Exception {
      WalkTest.inTheWorld();
   }

   @Test
   void aPacketThatFailsInTheGameLoopIsReportedAndLogsOut() throws Exception {
      StartTest.tickUntil(() -> client.connection.opcode == null);
      // A private message whose text never ends: the handler reads past the end of the buffer.
      Arrays.fill(client.connection.buffer.buffer, (byte) 'a');
      client.connection.buffer.position = 0;
      client.connection.size = 0;
      client.connection.opcode = IncommingOpcode.chatPrivateSend;

      PrintStream console = System.out;
      ByteArrayOutputStream printed = new ByteArrayOutputStream();
      System.setOut(new PrintStream(printed, true));
      try {
         StartTest.game.updateGame(0);
      } finally {
         System.setOut(console);
      }

      System.out.print(printed);
      assertTrue(printed.toString().contains("Error: java.lang.ArrayIndexOutOfBoundsException"), "the failure is reported");
      assertTrue(printed.toString().contains(" | "), "the report carries the packet's context");
      StartTest.tickUntil(() -> client.gameState * 1881519639 != 2);
      assertEquals(9, client.gameState * 1881519639);
      WalkTest.inTheWorld();
   }
}
