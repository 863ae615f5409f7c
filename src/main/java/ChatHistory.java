/**
 * The chat history: the last lines posted to the chat box, newest first, each with its type,
 * flags, the sender's names and the text. Cleared when the session ends.
 */
public class ChatHistory {

   // At most this many lines are kept; adding one more drops the oldest.
   static final int CAPACITY = 100;

   static Line[] lines = new Line[CAPACITY];
   static int count;

   /**
    * Puts a line at the head of the history, moving the others down by one.
    */
   public static void addMessage(int type, int flags, String name, String displayName, String rawName, String text, int unused) {
      Line line = lines[CAPACITY - 1];
      for (int i = CAPACITY - 1; i > 0; i--) {
         lines[i] = lines[i - 1];
      }

      if (line == null) {
         line = new Line();
      }

      line.type = type;
      line.flags = flags;
      line.name = name;
      line.displayName = displayName;
      line.rawName = rawName;
      line.text = text;
      lines[0] = line;
      if (count < CAPACITY) {
         count++;
      }
   }

   /** Empties the history. */
   public static void clear(int unused) {
      for (int i = 0; i < CAPACITY; i++) {
         lines[i] = null;
      }

      count = 0;
   }

   /** One line of the history. */
   static class Line {
      int type;
      int flags;
      String name;
      String displayName;
      String rawName;
      String text;
   }
}
