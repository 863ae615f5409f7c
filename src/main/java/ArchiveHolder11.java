/**
 * Holds cache archive 11; the login sends its checksum.
 */
public class ArchiveHolder11 {
   static CacheIndex archive11;
}
