/**
 * The loading-screen fade: its accumulator and how many items have loaded (read times -424975503).
 */
public final class FadeState {
   public static int fadeAccumulator;
   public static int loadedCount;
}
