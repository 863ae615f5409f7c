/**
 * The text the client builds, by id. Nothing in the tree fills it yet; the cache trim after a
 * region load (ArchiveResourceProvider.resetClientCaches) ages it out.
 */
public class TextResources {
   static ObjectCache textCache = new ObjectCache(64);

   /**
    * The trim's first call on the text caches, before the string and name caches; the tree shows
    * no more of it.
    */
   static void cleanCaches(int age, byte unused) {
   }
}
