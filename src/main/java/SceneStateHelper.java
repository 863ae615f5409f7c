/**
 * Sets up the archives' shared parts once the file server has accepted the handshake: the disk
 * worker, the master store (index 255 of the cache files) and the factory that makes each
 * archive's provider from the server's master table.
 */
public class SceneStateHelper {

   /** How long the loading stage waits for the master table, in milliseconds. */
   static final long MASTER_TABLE_WAIT = 30000L;

   /**
    * @param masterTable the master table when it is already known; null to fetch it from the file
    *           server when fetch is set (the archive indexes are then checked against it)
    */
   static void resetSceneBuffers(int unused, byte[] masterTable, boolean fetch, int dummy) {
      if (masterTable == null && fetch) {
         masterTable = fetchMasterTable();
      }

      if (CacheEntry.defaultSectors == null && client.dataFile != null && GameEngine.idx255Store != null) {
         CacheEntry.defaultSectors = new DataSectorStore(255, client.dataFile, GameEngine.idx255Store, 1000000);
      }

      Alignment.cacheFactory = new ArchiveCacheFactory(masterTable, ArchiveGroupLoader.queue, new ResourceLoader());
   }

   /**
    * Asks the file server for the master table and waits for it, ticking the request queue (the
    * game loop that otherwise ticks it is waiting here). Null when it does not come.
    */
   static byte[] fetchMasterTable() {
      CacheRequestQueue queue = ArchiveGroupLoader.queue;
      if (queue == null) {
         return null;
      }

      ResourceRequest request = queue.enqueueRequest(255, 255, (byte) 0, true, (byte) 7);
      long end = System.currentTimeMillis() + MASTER_TABLE_WAIT;
      while (request.pending && System.currentTimeMillis() < end) {
         queue.tickStatus();
         try {
            Thread.sleep(10L);
         } catch (InterruptedException e) {
            return null;
         }
      }

      return request.pending ? null : request.getDataChunk(509785357);
   }
}
