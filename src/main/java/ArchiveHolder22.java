/**
 * Holds cache archive 22; the login sends its checksum.
 */
public class ArchiveHolder22 {
   static CacheIndex archive22;
}
