/**
 * The game defaults (group DataFileKey.secondaryFile of the defaults archive): the colour table
 * and the colour tables by index, the map offset, the file that must be ready before the
 * definition loaders are built and the interface the last stages load. Opcodes, each followed by
 * its values, end with 0: 1 colour table (count byte, shorts), 2 colour tables (count byte, each
 * a count byte and shorts), 3 map offset x and z (shorts), 4 required file (short), 5 interface
 * (short). A value never given stays -1.
 */
public class SceneConfig {

   short[] table;

   short[][] tables;

   /** Map offset x, stored *2005699573 (read *1507559517). */
   int primaryValue = -2005699573;

   /** Map offset z, stored *610649927 (read *827830903). */
   int secondaryValue = -610649927;

   /** The file that must be ready, stored *-1891005041 (read *363393391). */
   int requiredFileId = 1891005041;

   /** The interface group, stored *938757049 (read *-480228727). */
   int sizeX = -938757049;

   SceneConfig(CacheIndex index) {
      byte[] data = index.getFile(DataFileKey.secondaryFile.id * -1281620235, 749605384);
      if (data != null) {
         this.decode(new RS2Buffer(data));
      }
   }

   void decode(RS2Buffer buffer) {
      while (buffer.position * -543666943 < buffer.buffer.length) {
         int opcode = buffer.readUnsignedByte(-700559597);
         if (opcode == 0) {
            return;
         }

         if (opcode == 1) {
            this.table = readShorts(buffer);
         } else if (opcode == 2) {
            this.tables = new short[buffer.readUnsignedByte(-700559597)][];
            for (int i = 0; i < this.tables.length; ++i) {
               this.tables[i] = readShorts(buffer);
            }
         } else if (opcode == 3) {
            this.primaryValue = buffer.readUnsignedShort(0) * 2005699573;
            this.secondaryValue = buffer.readUnsignedShort(0) * 610649927;
         } else if (opcode == 4) {
            this.requiredFileId = buffer.readUnsignedShort(0) * -1891005041;
         } else if (opcode == 5) {
            this.sizeX = buffer.readUnsignedShort(0) * 938757049;
         }
      }
   }

   static short[] readShorts(RS2Buffer buffer) {
      short[] values = new short[buffer.readUnsignedByte(-700559597)];
      for (int i = 0; i < values.length; ++i) {
         values[i] = (short) buffer.readUnsignedShort(0);
      }

      return values;
   }
}
