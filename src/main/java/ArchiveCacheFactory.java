/**
 * Makes the providers of the archives once the file server's master table is known: the table
 * gives each archive the CRC and the revision its index must have. The table is file 255 of
 * archive 255, a container holding a count byte and then, per archive, its index's CRC and
 * revision (two ints); an archive past the count has neither (0).
 */
public class ArchiveCacheFactory {

   int[] crcs;
   int[] revisions;
   CacheRequestQueue queue;
   ResourceLoader loader;

   ArchiveCacheFactory(byte[] table, CacheRequestQueue queue, ResourceLoader loader) {
      this.queue = queue;
      this.loader = loader;
      if (table == null) {
         this.crcs = new int[0];
         this.revisions = new int[0];
         return;
      }

      RS2Buffer buffer = new RS2Buffer(CacheIndex.decompressContainer(table));
      int count = buffer.readUnsignedByte(-700559597);
      this.crcs = new int[count];
      this.revisions = new int[count];
      for (int i = 0; i < count; ++i) {
         this.crcs[i] = buffer.readInt_(1211752296);
         this.revisions[i] = buffer.readInt_(1211752296);
      }
   }

   /**
    * The provider of one archive: its files come from the local store when they are there and
    * right, else from the file server; its index is checked against the master table.
    */
   ArchiveResourceProvider createCache(int archiveId, DataSectorStore store, DataSectorStore masterStore, int unused) {
      int crc = archiveId < this.crcs.length ? this.crcs[archiveId] : 0;
      int revision = archiveId < this.revisions.length ? this.revisions[archiveId] : 0;
      return new ArchiveResourceProvider(archiveId, store, masterStore, this.queue, this.loader, crc, null, revision, false);
   }
}
