/**
 * The ignore list, by slot.
 */
public final class IgnoreList {
   public static FriendEntry[] members = new FriendEntry[0];
}
