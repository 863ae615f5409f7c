/**
 * Holds cache archive 31. Its checksum is 0 while the archive is not open, so the login can go
 * ahead without it.
 */
public class ArchiveHolder31 {
   static CacheIndex archive31;

   static int computeChecksum(int unused) {
      return archive31 == null ? 0 : archive31.getChecksum(0);
   }
}
