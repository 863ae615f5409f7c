/**
 * Holds cache archive 17; the login sends its checksum.
 */
public class ArchiveHolder17 {
   static CacheIndex archive17;
}
