import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The console's freememory in the world: the caches are emptied, the used memory is given, the
 * scene's one-time pass runs (EntityDefinition2.resetLoadedState) and the used memory is given
 * again.
 */
class FreeMemoryTest {

   @BeforeAll
   static void inTheWorld() throws Exception {
      WalkTest.inTheWorld();
   }

   @Test
   void freememoryAnswersWithItsMemoryFigures() throws Exception {
      if (DebugConsole.lines == null) {
         DebugConsole.lines = new String[500];
         Arrays.fill(DebugConsole.lines, "");
      }

      DebugConsole.inputText = "freememory";
      LoginHandler.submitChatInput(false, (byte) 5);
      assertTrue(DebugConsole.lines[2].endsWith(": --> freememory"), DebugConsole.lines[2]);
      // Used memory in KB, before and after the scene's pass.
      assertTrue(DebugConsole.lines[1].matches(".*: \\d+"), DebugConsole.lines[1]);
      assertTrue(DebugConsole.lines[0].matches(".*: \\d+"), DebugConsole.lines[0]);
      assertTrue(RenderFactory.initialized);
      WalkTest.ticks(5);
   }
}
