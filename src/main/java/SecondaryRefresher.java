/**
 * Makes the second shared array (ClientException.sharedArray) for its first user; the count has
 * just been raised (TextInputHandler.refreshCounters), and TextRenderer.decrementSharedCounters
 * drops the array again when the last user lets go. It has one slot per packed HSL colour.
 */
public class SecondaryRefresher {

   static void refresh(byte dummy) {
      if (ClientException.sharedArray == null && 789430543 * ColorFormatter.sharedCountB > 0) {
         ClientException.sharedArray = new int[ColorFormatter.colorTable.length];
      }
   }
}
