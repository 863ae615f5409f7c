import java.io.IOException;

/**
 * One archive's part of the on-disk cache. The layout is the project's own: the shared data file
 * holds the entries' bytes one after another, each new write appended at its end, and the
 * archive's own index file holds eight bytes per entry id: the offset of its bytes in the data
 * file and their length (ints). All archives share the data file, so every access locks it.
 */
public class DataSectorStore {

   static final int RECORD_SIZE = 8;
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
    * Returns the entry's bytes, or null when it is absent (no record, or a record of length 0) or
    * its record points past the data file.
    */
   byte[] readFile(int id, int dummy) {
      synchronized (this.dataFile) {
         try {
            if (this.indexFile.length(-1413637787) < (long) id * RECORD_SIZE + RECORD_SIZE) {
               return null;
            }

            byte[] record = new byte[RECORD_SIZE];
            this.indexFile.seek((long) id * RECORD_SIZE);
            this.indexFile.read(record, 0, RECORD_SIZE, 1263870163);
            RS2Buffer buffer = new RS2Buffer(record);
            long offset = buffer.readInt(0) & 0xffffffffL;
            int size = buffer.readInt(0);
            if (size <= 0 || size > this.maxSize || offset + size > this.dataFile.length(-1413637787)) {
               return null;
            }

            byte[] data = new byte[size];
            this.dataFile.seek(offset);
            this.dataFile.read(data, 0, size, 1263870163);
            return data;
         } catch (IOException ex) {
            return null;
         }
      }
   }

   /**
    * Stores the first length bytes of data as the entry: the bytes go to the end of the data file
    * and the entry's record points at them. False means it failed.
    */
   boolean writeFile(int id, byte[] data, int length, int dummy) {
      synchronized (this.dataFile) {
         if (length < 0 || length > this.maxSize) {
            throw new IllegalArgumentException();
         }

         try {
            long offset = this.dataFile.length(-1413637787);
            this.dataFile.seek(offset);
            this.dataFile.write(data, 0, length, 1553267636);
            RS2Buffer record = new RS2Buffer(RECORD_SIZE);
            record.writeInt((int) offset, 0);
            record.writeInt(length, 0);
            this.indexFile.seek((long) id * RECORD_SIZE);
            this.indexFile.write(record.buffer, 0, RECORD_SIZE, 1553267636);
            return true;
         } catch (IOException ex) {
            return false;
         }
      }
   }

   @Override
   public String toString() {
      return "" + this.archiveId;
   }
}
