import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import org.junit.jupiter.api.Test;

/**
 * The developer console: a typed line is echoed and run, a known command answers and an unknown
 * one gets the console's note.
 */
class ConsoleCommandTest {

   @Test
   void aCommandIsAnsweredAndAnUnknownOneNoted() {
      // The console's 500 lines, as the loading stages make them once the fonts are in.
      if (DebugConsole.lines == null) {
         DebugConsole.lines = new String[500];
         Arrays.fill(DebugConsole.lines, "");
      }

      DebugConsole.inputText = "ticks";
      LoginHandler.submitChatInput(false, (byte) 5);
      assertTrue(DebugConsole.lines[1].endsWith(": --> ticks"), DebugConsole.lines[1]);
      assertTrue(DebugConsole.lines[0].endsWith(": " + GameEngine.fps * 1224483541), DebugConsole.lines[0]);
      assertTrue(DebugConsole.inputText.isEmpty());

      DebugConsole.inputText = "nosuchcommand";
      LoginHandler.submitChatInput(false, (byte) 5);
      assertTrue(DebugConsole.lines[0].endsWith(": Unknown command: nosuchcommand"), DebugConsole.lines[0]);
   }
}
