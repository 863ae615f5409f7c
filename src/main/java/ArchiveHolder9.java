/**
 * Holds cache archive 9; the login sends its checksum.
 */
public class ArchiveHolder9 {
   static CacheIndex archive9;
}
