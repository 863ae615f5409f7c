/**
 * The cache archive of map regions.
 */
public class MapStore {
   static CacheIndex mapArchive;
}
