/**
 * Holds cache archive 28; the login sends its checksum.
 */
public class ArchiveHolder28 {
   static CacheIndex archive28;
}
