/**
 * The table the definition-loaders stage reads last from the defaults archive
 * (SceneDataHolder.createSceneData).
 */
public class SceneRegistry {
   static DefaultsTable sceneData;
}
