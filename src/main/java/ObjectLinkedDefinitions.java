/**
 * The spot animation definitions: loaded from the config archive, with the models they show read
 * from the model archive.
 */
public class ObjectLinkedDefinitions extends CompositeModelDefinitionLoader {

   public ObjectLinkedDefinitions(ArchiveManager game, Language language, CacheIndex index, CacheIndex modelIndex) {
      super(game, language, index, modelIndex);
   }
}
