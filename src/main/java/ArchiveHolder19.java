/**
 * Holds cache archive 19; the login sends its checksum.
 */
public class ArchiveHolder19 {
   static CacheIndex archive19;
}
