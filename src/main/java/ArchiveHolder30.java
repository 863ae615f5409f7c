/**
 * Holds cache archive 30; the login sends its checksum.
 */
public class ArchiveHolder30 {
   static CacheIndex archive30;
}
