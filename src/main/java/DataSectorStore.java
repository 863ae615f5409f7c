import java.io.IOException;

/**
 * One archive's part of the on-disk cache. The shared data file is cut into 520-byte sectors; a
 * sector starts with a header naming the entry, the part number, the next sector and the archive,
 * and the rest carries the entry's bytes. The archive's own index file holds six bytes per entry:
 * its length and its first sector. All archives share the data file, so every access locks it.
 */
public class DataSectorStore {

   static final int SECTOR_SIZE = 520;
   static byte[] sectorBuffer = new byte[520];
   int archiveId;
   ByteStore dataFile;
   ByteStore indexFile;
   // Entries longer than this are treated as damaged.
   int maxSize;

   DataSectorStore(int archiveId, ByteStore dataFile, ByteStore indexFile, int maxSize) {
      this.archiveId = archiveId;
      this.dataFile = dataFile;
      this.indexFile = indexFile;
      this.maxSize = maxSize;
   }

   /**
    * Returns the entry's bytes, or null when it is absent or its sectors do not chain up.
    */
   byte[] readFile(int id, int dummy) {
      synchronized (this.dataFile) {
         try {
            if (this.indexFile.length(-1413637787) < (long) (id * 6 + 6)) {
               return null;
            }

            this.indexFile.seek((long) (id * 6));
            this.indexFile.read(sectorBuffer, 0, 6, 1263870163);
            int size = ((sectorBuffer[0] & 255) << 16) + ((sectorBuffer[1] & 255) << 8) + (sectorBuffer[2] & 255);
            int sector = ((sectorBuffer[3] & 255) << 16) + ((sectorBuffer[4] & 255) << 8) + (sectorBuffer[5] & 255);
            if (size < 0 || size > this.maxSize) {
               return null;
            }

            if (sector <= 0 || (long) sector > this.dataFile.length(-1413637787) / 520L) {
               return null;
            }

            byte[] data = new byte[size];
            int read = 0;

            for (int part = 0; read < size; ++part) {
               if (sector == 0) {
                  return null;
               }

               this.dataFile.seek((long) sector * 520L);
               int remaining = size - read;
               // Entries past 65535 carry a four-byte id, so their sectors hold two bytes less.
               boolean largeId = id > 65535;
               int headerSize = largeId ? 10 : 8;
               int chunk = remaining > 520 - headerSize ? 520 - headerSize : remaining;
               this.dataFile.read(sectorBuffer, 0, chunk + headerSize, 1263870163);
               int sectorId;
               int offset;
               if (largeId) {
                  sectorId = ((sectorBuffer[0] & 255) << 24) + ((sectorBuffer[1] & 255) << 16) + ((sectorBuffer[2] & 255) << 8) + (sectorBuffer[3] & 255);
                  offset = 4;
               } else {
                  sectorId = ((sectorBuffer[0] & 255) << 8) + (sectorBuffer[1] & 255);
                  offset = 2;
               }

               int sectorPart = ((sectorBuffer[offset] & 255) << 8) + (sectorBuffer[offset + 1] & 255);
               int nextSector = ((sectorBuffer[offset + 2] & 255) << 16) + ((sectorBuffer[offset + 3] & 255) << 8) + (sectorBuffer[offset + 4] & 255);
               int sectorArchive = sectorBuffer[offset + 5] & 255;
               if (sectorId != id || sectorPart != part || sectorArchive != this.archiveId) {
                  return null;
               }

               if (nextSector < 0 || (long) nextSector > this.dataFile.length(-1413637787) / 520L) {
                  return null;
               }

               System.arraycopy(sectorBuffer, headerSize, data, read, chunk);
               read += chunk;
               sector = nextSector;
            }

            return data;
         } catch (IOException ex) {
            return null;
         }
      }
   }

   /**
    * Stores the first length bytes of data as the entry, over its old sectors where they still
    * chain up and in new sectors at the end of the file otherwise. False means it failed.
    */
   boolean writeFile(int id, byte[] data, int length, int dummy) {
      synchronized (this.dataFile) {
         if (length < 0 || length > this.maxSize) {
            throw new IllegalArgumentException();
         }

         // The first try reuses the entry's sectors; if they turn out not to chain up, the second
         // writes the whole entry to new sectors.
         return this.write(id, data, length, true) ? true : this.write(id, data, length, false);
      }
   }

   boolean write(int id, byte[] data, int length, boolean overwrite) {
      try {
         int sector;
         if (overwrite) {
            if (this.indexFile.length(-1413637787) < (long) (id * 6 + 6)) {
               return false;
            }

            this.indexFile.seek((long) (id * 6));
            this.indexFile.read(sectorBuffer, 0, 6, 1263870163);
            sector = ((sectorBuffer[3] & 255) << 16) + ((sectorBuffer[4] & 255) << 8) + (sectorBuffer[5] & 255);
            if (sector <= 0 || (long) sector > this.dataFile.length(-1413637787) / 520L) {
               return false;
            }
         } else {
            sector = (int) ((this.dataFile.length(-1413637787) + 519L) / 520L);
            if (sector == 0) {
               sector = 1;
            }
         }

         sectorBuffer[0] = (byte) (length >> 16);
         sectorBuffer[1] = (byte) (length >> 8);
         sectorBuffer[2] = (byte) length;
         sectorBuffer[3] = (byte) (sector >> 16);
         sectorBuffer[4] = (byte) (sector >> 8);
         sectorBuffer[5] = (byte) sector;
         this.indexFile.seek((long) (id * 6));
         this.indexFile.write(sectorBuffer, 0, 6, 1553267636);
         boolean largeId = id > 65535;
         int headerSize = largeId ? 10 : 8;
         int written = 0;

         for (int part = 0; written < length; ++part) {
            int nextSector = 0;
            if (overwrite) {
               this.dataFile.seek((long) sector * 520L);
               int got = this.readHeader(sector, headerSize);
               if (got < headerSize) {
                  // The old chain ends here; the rest goes to new sectors.
                  overwrite = false;
               } else {
                  int offset = largeId ? 4 : 2;
                  int sectorId = largeId ? ((sectorBuffer[0] & 255) << 24) + ((sectorBuffer[1] & 255) << 16) + ((sectorBuffer[2] & 255) << 8) + (sectorBuffer[3] & 255) : ((sectorBuffer[0] & 255) << 8) + (sectorBuffer[1] & 255);
                  int sectorPart = ((sectorBuffer[offset] & 255) << 8) + (sectorBuffer[offset + 1] & 255);
                  nextSector = ((sectorBuffer[offset + 2] & 255) << 16) + ((sectorBuffer[offset + 3] & 255) << 8) + (sectorBuffer[offset + 4] & 255);
                  int sectorArchive = sectorBuffer[offset + 5] & 255;
                  if (sectorId != id || sectorPart != part || sectorArchive != this.archiveId) {
                     return false;
                  }

                  if (nextSector < 0 || (long) nextSector > this.dataFile.length(-1413637787) / 520L) {
                     return false;
                  }
               }
            }

            if (nextSector == 0) {
               overwrite = false;
               nextSector = (int) ((this.dataFile.length(-1413637787) + 519L) / 520L);
               if (nextSector == 0) {
                  ++nextSector;
               }

               if (nextSector == sector) {
                  ++nextSector;
               }
            }

            // The last part points nowhere.
            if (length - written <= 520 - headerSize) {
               nextSector = 0;
            }

            int offset;
            if (largeId) {
               sectorBuffer[0] = (byte) (id >> 24);
               sectorBuffer[1] = (byte) (id >> 16);
               sectorBuffer[2] = (byte) (id >> 8);
               sectorBuffer[3] = (byte) id;
               offset = 4;
            } else {
               sectorBuffer[0] = (byte) (id >> 8);
               sectorBuffer[1] = (byte) id;
               offset = 2;
            }

            sectorBuffer[offset] = (byte) (part >> 8);
            sectorBuffer[offset + 1] = (byte) part;
            sectorBuffer[offset + 2] = (byte) (nextSector >> 16);
            sectorBuffer[offset + 3] = (byte) (nextSector >> 8);
            sectorBuffer[offset + 4] = (byte) nextSector;
            sectorBuffer[offset + 5] = (byte) this.archiveId;
            int chunk = length - written;
            if (chunk > 520 - headerSize) {
               chunk = 520 - headerSize;
            }

            System.arraycopy(data, written, sectorBuffer, headerSize, chunk);
            this.dataFile.seek((long) sector * 520L);
            this.dataFile.write(sectorBuffer, 0, headerSize + chunk, 1553267636);
            written += chunk;
            sector = nextSector;
         }

         return true;
      } catch (IOException ex) {
         return false;
      }
   }

   /**
    * Reads as much of the sector's header as the file holds, the file being positioned at the
    * sector; returns the number of bytes read.
    */
   int readHeader(int sector, int headerSize) throws IOException {
      long available = this.dataFile.length(-1413637787) - (long) sector * 520L;
      int count = available < (long) headerSize ? (int) Math.max(0L, available) : headerSize;
      if (count > 0) {
         this.dataFile.read(sectorBuffer, 0, count, 1263870163);
      }

      return count;
   }

   @Override
   public String toString() {
      return "" + this.archiveId;
   }
}
