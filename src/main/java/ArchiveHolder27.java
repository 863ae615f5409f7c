/**
 * Holds cache archive 27; the login sends its checksum.
 */
public class ArchiveHolder27 {
   static CacheIndex archive27;
}
