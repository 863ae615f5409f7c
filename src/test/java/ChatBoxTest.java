import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The chat box: the stand-in's chat message reaches the client's message history, and the chat
 * box script the stand-in then runs (the run-script packet) reads the newest line of the history
 * and sets it as the text of the root interface's chat line (component 2 of interface 0).
 */
class ChatBoxTest {

   @BeforeAll
   static void inTheWorld() throws Exception {
      WalkTest.inTheWorld();
   }

   @Test
   void theChatMessageShowsInTheChatBox() throws Exception {
      StartTest.tickUntil(() -> FrameCounter.entries[0] != null && FrameCounter.entries[0].extra != null);
      String line = FrameCounter.entries[0].extra;
      StartTest.tickUntil(() -> {
         ObjectDefinition chatLine = ComponentScripts.getWidget(2, 0);
         return chatLine != null && line.equals(chatLine.name);
      });
   }
}
