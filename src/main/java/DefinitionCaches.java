/**
 * The render animation definitions as the model slots read them (a view of
 * DefinitionLoaders.npcDefinitions).
 */
public class DefinitionCaches {

   public static final DefinitionCaches npcDefinitions = new DefinitionCaches();

   DefinitionCaches() {
   }

   /** The render animation definition with this id. */
   public NpcDefinition getNpcDefinition(int id, byte dummy) {
      return DefinitionLoaders.npcDefinitions.get(id, dummy);
   }
}
