/**
 * Holds cache archive 2; the login sends its checksum.
 */
public class ArchiveHolder2 {
   static CacheIndex archive2;
}
