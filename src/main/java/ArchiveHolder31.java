/**
 * The checksum of cache archive 31 (the one the definitions stage opens as
 * GameStateUtil.cacheIndex, key type31). Its checksum is 0 while the archive is not open, so the
 * login can go ahead without it.
 */
public class ArchiveHolder31 {

   static int computeChecksum(int unused) {
      return GameStateUtil.cacheIndex == null ? 0 : GameStateUtil.cacheIndex.getChecksum(0);
   }
}
