/**
 * The request queue: whether it is locked (its count is ClientState.nameEntryCount).
 */
public final class QueueState {
   public static boolean locked;
}
