/**
 * Holds cache archive 8; the login sends its checksum.
 */
public class ArchiveHolder8 {
   static CacheIndex archive8;
}
