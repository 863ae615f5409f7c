/**
 * The entry waiting to be taken up and the entry taken up last; PromotePendingOps moves the first
 * into the second on each of its hooks.
 */
public class PendingHolder {
   static Object pendingEntry;
   static Object activeEntry;
}
