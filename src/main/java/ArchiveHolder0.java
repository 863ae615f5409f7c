/**
 * Holds cache archive 0; the login sends its checksum.
 */
public class ArchiveHolder0 {
   static CacheIndex archive0;
}
