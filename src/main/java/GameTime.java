/**
 * The client's clock in milliseconds, as LoadMode keeps it.
 */
public class GameTime {

   static long getAdjustedTime(int unused) {
      return LoadMode.getAdjustedTime(unused);
   }
}
