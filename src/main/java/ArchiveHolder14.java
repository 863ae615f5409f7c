/**
 * Holds cache archive 14; the login sends its checksum.
 */
public class ArchiveHolder14 {
   static CacheIndex archive14;
}
