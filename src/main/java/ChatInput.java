/**
 * Holds cache archive 4. (The console's input line is DebugConsole's inputText and cursorPos.)
 */
public class ChatInput {
   static CacheIndex archive4;
}
