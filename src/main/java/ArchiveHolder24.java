/**
 * Holds cache archive 24; the login sends its checksum.
 */
public class ArchiveHolder24 {
   static CacheIndex archive24;
}
