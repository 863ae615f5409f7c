/**
 * The settings of the player's own clan channel; null when there is none.
 */
public class ClanState {
   static ChatChannel clanChannelA;
}
