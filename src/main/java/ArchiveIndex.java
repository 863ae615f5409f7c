import java.util.zip.CRC32;

/**
 * The index of one archive as the file server sends it: which groups exist, the CRC, optional
 * 64-byte digest and version of each, how many files each group holds and their ids, and the
 * name hashes of groups and files when the archive is named. The bytes are a container, and they
 * are checked against the CRC and digest that the master index gives before they are decoded.
 */
public class ArchiveIndex {

   // CRC of the whole index; stored multiplied by -1355498871, read with -1337795655.
   int crc;
   // Stored multiplied by -836715705, read with 1854176887.
   int revision;
   // Number of listed groups; stored multiplied by 1884476589, read with 383364901.
   int groupCount;
   // Highest group id plus one; stored multiplied by 1037522135, read with 1038147303.
   int capacity;
   // The listed group ids, in ascending order.
   int[] validGroupIds;
   // One byte per group id: 1 when the group is listed, 0 otherwise.
   byte[] present;
   int[] crcs;
   byte[][] digests;
   int[] versions;
   // Per group: the number of files listed.
   int[] validFileCounts;
   // Per group: the highest file id plus one, 0 for a group that is not listed.
   int[] fileCounts;
   // Per group: the listed file ids, or null when they are 0..n-1.
   int[][] fileIdsByGroup;
   int[] nameHashes;
   NameTable groupNameTable;
   int[][] fileNameHashes;
   NameTable[] fileNameTables;

   /**
    * A CRC that differs from expectedCrc, or a digest that differs from expectedDigest when one is
    * given, throws before anything is decoded.
    */
   ArchiveIndex(byte[] data, int expectedCrc, byte[] expectedDigest) {
      CRC32 checksum = new CRC32();
      checksum.update(data, 0, data.length);
      int actual = (int) checksum.getValue();
      if (actual != expectedCrc) {
         throw new RuntimeException();
      }

      this.crc = actual * -1355498871;
      if (expectedDigest != null) {
         if (expectedDigest.length != 64) {
            throw new RuntimeException();
         }

         byte[] digest = Digests.computeHash(data, 0, data.length, 1418347339);

         for (int i = 0; i < 64; ++i) {
            if (digest[i] != expectedDigest[i]) {
               throw new RuntimeException();
            }
         }
      }

      this.decode(CacheIndex.decompressContainer(data));
   }

   /**
    * Formats 5 to 7: 6 adds the revision, 7 writes counts and id deltas as smarts instead of
    * shorts. Ids are stored as deltas from the previous id.
    */
   void decode(byte[] bytes) {
      RS2Buffer buffer = new RS2Buffer(bytes);
      int format = buffer.readUnsignedByte(-700559597);
      if (format < 5 || format > 7) {
         throw new RuntimeException();
      }

      if (format >= 6) {
         this.revision = buffer.readInt_(-1108406306) * -836715705;
      } else {
         this.revision = 0;
      }

      int flags = buffer.readUnsignedByte(-700559597);
      boolean named = (flags & 1) != 0;
      boolean hasDigests = (flags & 2) != 0;
      int count = format >= 7 ? buffer.readBigSmart(1445615544) : buffer.readUnsignedShort(-937710807);
      this.groupCount = count * 1884476589;
      this.validGroupIds = new int[count];
      int id = 0;
      int maxId = -1;

      int i;
      for (i = 0; i < count; ++i) {
         id += format >= 7 ? buffer.readBigSmart(1255319528) : buffer.readUnsignedShort(-937710807);
         this.validGroupIds[i] = id;
         if (id > maxId) {
            maxId = id;
         }
      }

      int size = maxId + 1;
      this.capacity = size * 1037522135;
      this.present = new byte[size];
      this.crcs = new int[size];
      this.versions = new int[size];
      this.validFileCounts = new int[size];
      this.fileCounts = new int[size];
      this.fileIdsByGroup = new int[size][];

      for (i = 0; i < count; ++i) {
         this.present[this.validGroupIds[i]] = 1;
      }

      if (named) {
         this.nameHashes = new int[size];

         for (i = 0; i < size; ++i) {
            this.nameHashes[i] = -1;
         }

         for (i = 0; i < count; ++i) {
            this.nameHashes[this.validGroupIds[i]] = buffer.readInt_(667618128);
         }

         this.groupNameTable = new NameTable(this.nameHashes, this.validGroupIds);
      }

      for (i = 0; i < count; ++i) {
         this.crcs[this.validGroupIds[i]] = buffer.readInt_(1647393244);
      }

      if (hasDigests) {
         this.digests = new byte[size][];

         for (i = 0; i < count; ++i) {
            byte[] digest = new byte[64];
            buffer.readBytes(digest, 0, 64, 1385214721);
            this.digests[this.validGroupIds[i]] = digest;
         }
      }

      for (i = 0; i < count; ++i) {
         this.versions[this.validGroupIds[i]] = buffer.readInt_(1684212074);
      }

      for (i = 0; i < count; ++i) {
         this.validFileCounts[this.validGroupIds[i]] = format >= 7 ? buffer.readBigSmart(-1918083967) : buffer.readUnsignedShort(-937710807);
      }

      for (i = 0; i < count; ++i) {
         int groupId = this.validGroupIds[i];
         int[] ids = new int[this.validFileCounts[groupId]];
         int fileId = 0;
         int maxFileId = -1;

         for (int j = 0; j < ids.length; ++j) {
            fileId += format >= 7 ? buffer.readBigSmart(1158795039) : buffer.readUnsignedShort(-937710807);
            ids[j] = fileId;
            if (fileId > maxFileId) {
               maxFileId = fileId;
            }
         }

         this.fileCounts[groupId] = maxFileId + 1;
         // Contiguous file ids need no list.
         this.fileIdsByGroup[groupId] = ids.length == maxFileId + 1 ? null : ids;
      }

      if (named) {
         this.fileNameHashes = new int[size][];
         this.fileNameTables = new NameTable[size];

         for (i = 0; i < count; ++i) {
            int groupId = this.validGroupIds[i];
            int[] hashes = new int[this.fileCounts[groupId]];

            int j;
            for (j = 0; j < hashes.length; ++j) {
               hashes[j] = -1;
            }

            int[] ids = this.fileIdsByGroup[groupId];

            for (j = 0; j < this.validFileCounts[groupId]; ++j) {
               hashes[ids == null ? j : ids[j]] = buffer.readInt_(-1182242952);
            }

            this.fileNameHashes[groupId] = hashes;
            this.fileNameTables[groupId] = new NameTable(hashes, ids);
         }
      }
   }

   /**
    * Finds an id by its name hash: an open-addressed table from each hash to the index that holds
    * it.
    */
   static final class NameTable {

      int[] keys;
      int[] ids;

      /**
       * Only the indexes listed in include go in; a null include takes every index.
       */
      NameTable(int[] hashes, int[] include) {
         int entries = include == null ? hashes.length : include.length;
         int size = 1;

         while (size < entries * 2) {
            size += size;
         }

         this.keys = new int[size];
         this.ids = new int[size];

         int i;
         for (i = 0; i < size; ++i) {
            this.ids[i] = -1;
         }

         for (i = 0; i < entries; ++i) {
            int index = include == null ? i : include[i];
            int hash = hashes[index];
            int slot = hash & size - 1;

            while (this.ids[slot] != -1) {
               slot = slot + 1 & size - 1;
            }

            this.keys[slot] = hash;
            this.ids[slot] = index;
         }
      }

      /**
       * Returns the id whose name hashes to key, or -1 when there is none.
       */
      int find(int key, byte unused) {
         int mask = this.keys.length - 1;

         for (int slot = key & mask; this.ids[slot] != -1; slot = slot + 1 & mask) {
            if (this.keys[slot] == key) {
               return this.ids[slot];
            }
         }

         return -1;
      }
   }
}
