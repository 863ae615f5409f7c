/**
 * The loc (scenery) definitions: loaded from the config archive, with their models read from the
 * model archive (FileIndex.indexedDefinitions).
 */
public class IndexedDefinitions extends CompositeModelDefinitionLoader {

   public IndexedDefinitions(ArchiveManager game, Language language, CacheIndex index, CacheIndex modelIndex) {
      super(game, language, index, modelIndex);
   }
}
