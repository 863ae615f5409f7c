/**
 * Whether a location's models are in the cache yet; ObjectChange waits on it before it puts a
 * location back or swaps one in.
 */
public class ObjectModels {

   /**
    * True when every model file of location id for the given model type is loaded.
    */
   static boolean isReady(DefinitionLoader5 loader, int id, int modelType, int unused) {
      ObjectDefinition4 definition = loader.getDefinition(id, -1737472087);
      return definition != null && definition.areModelsLoaded(modelType, -485899361);
   }
}
