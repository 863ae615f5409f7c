/**
 * The chat history under the name the message adds and the session ends use: the lines are the
 * message history the chat box's scripts read (FrameCounter.entries, newest first, that
 * GameEngine.addHitmark fills; TextInputHandler.getEntryByIndex).
 */
public class ChatHistory {

   /**
    * Puts a line at the head of the history: its type, flags, the sender's names and the text,
    * with no channel and no world (GameEngine.addHitmark).
    */
   public static void addMessage(int type, int flags, String name, String displayName, String rawName, String text, int unused) {
      GameEngine.addHitmark(type, flags, name, displayName, rawName, text, null, -1, unused);
   }

   /** Empties the history's slots. */
   public static void clear(int unused) {
      for (int i = 0; i < FrameCounter.entries.length; i++) {
         FrameCounter.entries[i] = null;
      }
   }
}
