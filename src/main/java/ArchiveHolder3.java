/**
 * Holds cache archive 3; the login sends its checksum.
 */
public class ArchiveHolder3 {
   static CacheIndex archive3;
}
