/**
 * Holds cache archive 32. Its checksum is 0 while the archive is not open, so the login can go
 * ahead without it.
 */
public class ArchiveHolder32 {
   static CacheIndex archive32;

   static int calculateChecksum(short unused) {
      return archive32 == null ? 0 : archive32.getChecksum(0);
   }
}
