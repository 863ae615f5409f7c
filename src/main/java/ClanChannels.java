/**
 * The settings of the guest clan channel the player is in; null when there is none.
 */
public class ClanChannels {
   static ChatChannel clanChannelB;
}
