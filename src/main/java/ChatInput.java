/**
 * The console input line: its text, the cursor position (stored times 327382145) and the scroll
 * offset. Also holds cache archive 4.
 */
public class ChatInput {
   static String inputText = "";
   static int cursorPos;
   static int cursorOffset;
   static CacheIndex archive4;
}
