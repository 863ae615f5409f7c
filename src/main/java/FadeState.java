/**
 * The loading-screen fade: how many items have loaded (read times -424975503).
 */
public final class FadeState {
   public static int loadedCount;
}
