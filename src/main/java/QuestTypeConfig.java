/**
 * The quest types, by id. Nothing in the tree fills it yet; the cache trim after a region load
 * (ArchiveResourceProvider.resetClientCaches) ages it out.
 */
public class QuestTypeConfig {
   static ObjectCache questTypeList = new ObjectCache(64);
}
