/**
 * The request queue: whether it is locked, and how many requests it holds (read times -303511557).
 */
public final class QueueState {
   public static boolean locked;
   public static int size;
}
