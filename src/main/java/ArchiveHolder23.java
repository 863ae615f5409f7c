/**
 * Holds cache archive 23; the login sends its checksum.
 */
public class ArchiveHolder23 {
   static CacheIndex archive23;
}
