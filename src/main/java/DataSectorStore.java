import java.io.IOException;

/**
 * One archive's part of the on-disk cache. The layout is the project's own: the shared data file
 * holds the entries' bytes one after another, each new write appended at its end, and the
 * archive's own index file holds eight bytes per entry id: the offset of its bytes in the data
 * file and their length (ints). All archives share the data file, so every access locks it.
 */
public class DataSectorStore {

   static final int RECORD_SIZE = 8;
   /** The store the console's store test (command 7) asks; the tree shows nothing that sets it. */
   static DataSectorStore store;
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
    * Whether the store has both its files (the console's store test).
    */
   boolean isReady(byte unused) {
      return this.dataFile != null && this.indexFile != null;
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

   // Script op 315: the first commit has its name only, which does not show its operands or effect.
   static final void triggerPendingUpdate(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(315);
   }

   // Script op 613: the first commit has its name only, which does not show its operands or effect.
   static final void pushLookupValue(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(613);
   }

   // Script op 710.
   static final void pushArrayLength(ScriptState state, int dummy) {
      // Pushes the length of the script array that the int operand names.
      int array = state.intOperands[state.versionKey * 1651565071];
      state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = state.frameCounts[array];
   }

   // Script op 820: the first commit has its name only, which does not show its operands or effect.
   static final void dispatchPendingScript(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(820);
   }
}
