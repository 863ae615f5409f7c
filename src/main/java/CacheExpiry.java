/**
 * Menu action codes that act on an interface component: 25, 30, 57, 58 and 1007, the codes
 * ProgressRecord.hasPendingInteraction matches. A menu entry with such a code is dropped when the
 * interfaces change (RegionTools.expireTimedEntries). The NPC twin is ObjectPlacement.hasPlacement.
 */
public final class CacheExpiry {

   /** True for codes 25, 30, 57, 58 and 1007, false otherwise. */
   static boolean isExpired(int code, byte unused) {
      return code == 25 || code == 30 || code == 57 || code == 58 || code == 1007;
   }
}
