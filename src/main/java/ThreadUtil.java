/**
 * Pauses of the calling thread, small checks on sizes, and two of the cache indexes.
 */
public class ThreadUtil {

   public static CacheIndex textureIndex;

   public static CacheIndex utilIndex;

   ThreadUtil() throws Throwable {
      throw new Error();
   }

   /**
    * Sleeps for millis milliseconds; an interrupt ends the sleep early and is otherwise ignored.
    */
   public static void sleep(long millis) {
      try {
         Thread.sleep(millis);
      } catch (InterruptedException exception) {
      }
   }

   public static void pause(long millis) {
      sleep(millis);
   }

   /**
    * True for 1, 2, 4, 8 and the other powers of two.
    */
   public static boolean isPowerOfTwo(int value, int unused) {
      return value > 0 && (value & value - 1) == 0;
   }

   /**
    * The world with the given id from the decoded world list, or null.
    */
   public static ObjectEntry getObjectEntry(int id, int unused) {
      ObjectEntry[] worlds = ObjectEntry.byId;
      return worlds != null && id >= 0 && id < worlds.length ? worlds[id] : null;
   }
}
