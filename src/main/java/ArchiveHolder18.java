/**
 * Holds cache archive 18; the login sends its checksum.
 */
public class ArchiveHolder18 {
   static CacheIndex archive18;
}
