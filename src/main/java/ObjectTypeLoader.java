/**
 * Gives the location definition of an id from the active region's definition loader.
 */
public class ObjectTypeLoader {

   public static ObjectDefinition4 loadDefinition(int id, byte dummy) {
      return client.activeRegion.getDefinitionLoader(0).getDefinition(id, 0);
   }
}
