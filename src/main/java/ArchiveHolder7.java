/**
 * Holds cache archive 7; the login sends its checksum.
 */
public class ArchiveHolder7 {
   static CacheIndex archive7;
}
