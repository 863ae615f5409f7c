/**
 * The client var definitions: a table of the config archive's entries like EntryTable2, loaded
 * whole when the flag says so.
 */
public class FlaggedDefinitions extends EntryTable2 {

   public FlaggedDefinitions(ArchiveManager game, Language language, CacheIndex index, boolean loadAll) {
      super(game, language, index, loadAll);
   }
}
