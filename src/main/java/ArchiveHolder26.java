/**
 * Holds cache archive 26; the login sends its checksum.
 */
public class ArchiveHolder26 {
   static CacheIndex archive26;
}
