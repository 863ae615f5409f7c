import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Canvas;
import java.awt.event.KeyEvent;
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

   /** A line typed through the key listener (a plain c is one character) is run as typed. */
   @Test
   void aLineTypedThroughTheKeysIsRunAsTyped() {
      if (DebugConsole.lines == null) {
         DebugConsole.lines = new String[500];
         Arrays.fill(DebugConsole.lines, "");
      }
      if (client.keyEvents == null) {
         client.keyEvents = new KeyInputEvent[128];
      }

      DebugConsole.inputText = "";
      DebugConsole.cursorPos = 0;
      KeyboardInput keys = new KeyboardInput();
      Canvas canvas = new Canvas();
      for (char c : "ticks\n".toCharArray()) {
         int code = c == '\n' ? KeyEvent.VK_ENTER : KeyEvent.getExtendedKeyCodeForChar(c);
         keys.keyPressed(new KeyEvent(canvas, KeyEvent.KEY_PRESSED, 0L, 0, code, c));
         keys.keyTyped(new KeyEvent(canvas, KeyEvent.KEY_TYPED, 0L, 0, KeyEvent.VK_UNDEFINED, c));
         keys.keyReleased(new KeyEvent(canvas, KeyEvent.KEY_RELEASED, 0L, 0, code, c));
      }
      keys.drainInto();
      DebugConsole.updateConsole();
      assertTrue(DebugConsole.lines[1].endsWith(": --> ticks"), DebugConsole.lines[1]);
   }
}
