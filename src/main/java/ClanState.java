/**
 * The player's own clan channel (its name, ranks and members); null when there is none.
 */
public class ClanState {
   static NamedEntryTable clanChannelA;
}
