/**
 * The channel list the player is in (a NamedEntryTable: its name, then one entry per member with
 * the member's name, rank and world), as the channel script ops read it; null while in none.
 */
public class SearchContext {
   static NamedEntryTable searchList;
}
