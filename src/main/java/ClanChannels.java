/**
 * The guest clan channel the player is in (its name, ranks and members); null when there is none.
 */
public class ClanChannels {
   static NamedEntryTable clanChannelB;
}
