/**
 * The images the client builds, by id. Nothing in the tree fills it yet; the cache trim after a
 * region load (ArchiveResourceProvider.resetClientCaches) ages it out.
 */
public class ImageResources {
   static ObjectCache imageCache = new ObjectCache(64);
}
