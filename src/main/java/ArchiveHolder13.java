/**
 * Holds cache archive 13; the login sends its checksum.
 */
public class ArchiveHolder13 {
   static CacheIndex archive13;
}
