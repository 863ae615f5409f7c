/**
 * Ticks since the selection started.
 */
public final class SelectionTimer {
   public static int ticks;
}
