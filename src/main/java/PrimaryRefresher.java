/**
 * Makes the first shared array (ColorFormatter.sharedArrayA) for its first user; the count has just
 * been raised (TextInputHandler.refreshCounters), and TextRenderer.decrementSharedCounters drops
 * the array again when the last user lets go. The array is the packed HSL to RGB table.
 */
public class PrimaryRefresher {

   static void refresh(int dummy) {
      if (ColorFormatter.sharedArrayA == null && ColorFormatter.sharedCountA * 2094721367 > 0) {
         ColorFormatter.sharedArrayA = ColorFormatter.colorTable;
      }
   }
}
