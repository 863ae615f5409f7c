/**
 * The local player's rank in the clan chat.
 */
public class LocalClanRank {
   static byte rank;
}
