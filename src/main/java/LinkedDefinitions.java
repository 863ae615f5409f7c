/**
 * The NPC definitions: loaded by id from the config archive like the other config loaders, their
 * default links resolved through the defaults' link table.
 */
public class LinkedDefinitions extends DefinitionLoader3 {
   /** The defaults' link targets the definitions resolve through. */
   final LinkTable linkTable;

   public LinkedDefinitions(ArchiveManager game, Language language, CacheIndex index, LinkTable linkTable) {
      super(game, language, index);
      this.linkTable = linkTable;
   }
}
