/**
 * Holds one of the loading-screen settings a script sets (PositionKey.loadSettingsFromStack).
 */
public class CounterNodeA {

   /** Stored multiplied by -742261889. */
   public static int sharedCounter;

   CounterNodeA() throws Throwable {
      throw new Error();
   }
}
