/**
 * The scene's models, by id; the trim keeps them for 50 calls where the others keep 5. Nothing in
 * the tree fills it yet; the cache trim after a region load
 * (ArchiveResourceProvider.resetClientCaches) ages it out.
 */
public class SceneResources {
   static ObjectCache modelCache = new ObjectCache(64);
}
