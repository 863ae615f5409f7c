/**
 * The body kit definitions (FileIndex.indexedDefinitions): loaded from the config archive, with
 * their models read from the archive the loading stage gives as the second index. The player's
 * body (Player.appearanceData) and the client setting op (OpcodeType.dispatchClientSetting) take
 * their kits from it.
 */
public class IndexedDefinitions extends CompositeModelDefinitionLoader {

   public IndexedDefinitions(ArchiveManager game, Language language, CacheIndex index, CacheIndex modelIndex) {
      super(game, language, index, modelIndex);
   }
}
