/**
 * The clan chat members sorted by sort name; null while not in a channel.
 */
public class ClanMembers {
   static ClanMember[] members;
}
