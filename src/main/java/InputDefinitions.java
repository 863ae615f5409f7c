/**
 * The hitmark definitions: loaded from the config archive, with their sprites read from the
 * sprite archive.
 */
public class InputDefinitions extends DefinitionCache3 {

   public InputDefinitions(ArchiveManager game, Language language, CacheIndex index, CacheIndex spriteIndex) {
      super(game, language, index, spriteIndex);
   }
}
