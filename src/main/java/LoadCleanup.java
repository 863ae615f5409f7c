/**
 * The clean-up at the end of loading (LoadingStateManager's final stage, before the indexes drop
 * their unpacked files).
 */
public class LoadCleanup {

   /**
    * Asks the JVM to collect what the loading stages left behind (decoded buffers, the load-time
    * tables); the collection is only requested, not guaranteed.
    */
   static void cleanupLoad(int unused) {
      System.gc();
   }
}
