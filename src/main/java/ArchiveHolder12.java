/**
 * Holds cache archive 12; the login sends its checksum.
 */
public class ArchiveHolder12 {
   static CacheIndex archive12;
}
