/**
 * Hands the loader the definition-loaders stage builds over the three sound archives to the
 * scene's dynamic models (SceneConstants.modelLoader), which read their models through it.
 */
public class ModelRegistry {

   static void setModelLoader(ModelLoader loader, byte dummy) {
      SceneConstants.modelLoader = loader;
   }
}
