/**
 * Holds the font id among the loading-screen settings a script sets; the sprite and font
 * registries load it (PositionKey.loadSettingsFromStack).
 */
public class CounterNodeB {

   /** Stored multiplied by -1877742957, read back with 965854107. */
   public static int sharedCounter;

   CounterNodeB() throws Throwable {
      throw new Error();
   }
}
