/**
 * The NPC types (ActiveFrame): an ObjectDefinitionLoader over their archive, which the loading
 * stage builds into ObjectMode.definitionLoader for the NPC updates and model slots to read.
 */
public class ArrayDefinitions extends ObjectDefinitionLoader {
   /** The int arrays ScriptOps5.pushIntArrayElement reads; the tree shows nothing that sets it. */
   static ArrayLoader arrayLoader;

   public ArrayDefinitions(ArchiveManager game, Language language, boolean members, CacheIndex index, CacheIndex spriteIndex) {
      super(game, language, members, index, spriteIndex);
   }
}
