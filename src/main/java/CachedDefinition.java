/**
 * A definition that a loader decodes from an opcode stream and keeps in its cache by id.
 * Subclasses give the opcodes meaning in decodeOpcode; this base knows none, so a plain instance
 * is the default definition an id gets when its file is missing or holds no known opcodes.
 */
public class CachedDefinition {
   /** Reads opcodes until a 0 opcode, passing each with its payload to decodeOpcode. */
   void readOpcodesLoop(RS2Buffer buffer, byte dummy) {
      for(;;) {
         int opcode = buffer.readUnsignedByte(-700559597);
         if(opcode == 0) {
            return;
         }

         this.decodeOpcode(buffer, opcode, (byte)21);
      }
   }

   /** Reads one opcode's payload. The base knows no opcodes, so nothing more is read. */
   void decodeOpcode(RS2Buffer buffer, int opcode, byte dummy) {
   }
}
