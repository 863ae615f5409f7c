/**
 * The area definitions: loaded by id from the config archive and cached
 * (CoreDefinitionsHolder.coreDefinitions).
 */
public class CoreDefinitions extends DefinitionLoader3 {

   public CoreDefinitions(ArchiveManager game, Language language, CacheIndex index) {
      super(game, language, index);
   }
}
