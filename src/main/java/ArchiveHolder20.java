/**
 * Holds cache archive 20; the login sends its checksum.
 */
public class ArchiveHolder20 {
   static CacheIndex archive20;
}
