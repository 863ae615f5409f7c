/**
 * The param definitions: loaded by id from the config archive and cached
 * (UtilDefinitionsHolder.utilDefinitions).
 */
public class UtilDefinitions extends DefinitionLoader3 {

   public UtilDefinitions(ArchiveManager game, Language language, CacheIndex index) {
      super(game, language, index);
   }
}
