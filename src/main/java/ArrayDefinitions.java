/**
 * The map element definitions: loaded from their archive, with their sprites read from the sprite
 * archive, like the other ObjectDefinitionLoader sets (ArrayDefinitionsHolder.arrayDefinitions).
 */
public class ArrayDefinitions extends ObjectDefinitionLoader {

   public ArrayDefinitions(ArchiveManager game, Language language, boolean members, CacheIndex index, CacheIndex spriteIndex) {
      super(game, language, members, index, spriteIndex);
   }
}
