/**
 * Holds cache archive 25; the login sends its checksum.
 */
public class ArchiveHolder25 {
   static CacheIndex archive25;
}
