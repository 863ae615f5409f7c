/**
 * Holds cache archive 35; the login sends its checksum.
 */
public class ArchiveHolder35 {
   static CacheIndex archive35;
}
