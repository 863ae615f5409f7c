/**
 * The inventory definitions: loaded by id from the config archive and cached
 * (DataParser.parserDefinitions).
 */
public class ParserDefinitions extends DefinitionLoader3 {

   public ParserDefinitions(ArchiveManager game, Language language, CacheIndex index) {
      super(game, language, index);
   }
}
