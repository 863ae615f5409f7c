/*
 * Encodes a small script in the layout that LoadUiUpdater.decode reads, decodes it and runs it
 * through PcmStream.executeScript on a frame from ScriptStatePool. The script helper writes a
 * name, a long, the instructions as an opcode, an int operand and a zero byte each, the string
 * constants, and then trailing counts. The tests check the decoded fields, the stack after a run
 * that stops at its return, a string-join op assembled by hand, and that a finished run does not
 * hand out a frame the caller still holds.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

/**
 * A compiled client script in the project's own layout (LoadUiUpdater.decode), run by the
 * interpreter (PcmStream.executeScript) until its return, with an int op through the dispatcher.
 */
class ScriptLoaderTest {

   /**
    * Writes text as ISO-8859-1 bytes with a trailing zero, the terminated form the decoder reads
    * for the name and the constants.
    */
   static void string(DataOutputStream out, String text) throws IOException {
      out.write(text.getBytes(StandardCharsets.ISO_8859_1));
      out.writeByte(0);
   }

   /** push 5, push 7, add (op 164), return (op 1045), then push 9 which the return leaves unrun. */
   static byte[] script() throws IOException {
      int[][] instructions = {{308, 5}, {308, 7}, {164, 0}, {1045, 0}, {308, 9}};
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      DataOutputStream out = new DataOutputStream(bytes);
      string(out, "sum");
      // A long between the name and the instruction count, which no test checks.
      out.writeLong(42L);
      out.writeInt(instructions.length);
      for (int[] instruction : instructions) {
         out.writeShort(instruction[0]);
         out.writeInt(instruction[1]);
         out.writeByte(0);
      }
      // One string constant, then shorts that the decode test expects as 2 int locals, 1 object
      // local and 1 int argument; the zeros include what leaves linkedNodeTables empty.
      out.writeShort(1);
      string(out, "text");
      out.writeShort(2);
      out.writeShort(1);
      out.writeShort(0);
      out.writeShort(1);
      out.writeShort(0);
      out.writeShort(0);
      out.writeByte(0);
      return bytes.toByteArray();
   }

   @Test
   void theLoaderDecodesTheLayout() throws IOException {
      ClientScript script = LoadUiUpdater.decode(new RS2Buffer(script()));
      assertEquals("sum", script.name);
      assertEquals(5, script.opcodes.length);
      assertSame(ScriptOpcode.RETURN, script.opcodes[3]);
      assertEquals(164, script.opcodes[2].opcode * -568926213);
      // Operands keep their order, so the return's 0 and the unreached push's 9 are still decoded.
      assertArrayEquals(new int[] {5, 7, 0, 0, 9}, script.intOperands);
      assertArrayEquals(new String[] {"text"}, script.stringConstants);
      assertEquals(2, script.intLocalCount * 823857281);
      assertEquals(1, script.objectLocalCount * 691770439);
      assertEquals(1, script.intArgCount * 648292797);
      assertEquals(0, script.linkedNodeTables.length);
   }

   @Test
   void theScriptAddsThroughTheDispatcherAndStopsAtItsReturn() throws IOException {
      ClientScript script = LoadUiUpdater.decode(new RS2Buffer(script()));
      // A frame from the pool, as the client's script runs take one (ScriptStatePool.allocateFrame).
      ScriptState state = ScriptStatePool.allocateFrame((byte) 0);
      PcmStream.executeScript(script, 1000, state, 0);
      assertEquals(1, state.stackPointer * -937710807);
      // Two pushes and the add leave a single int, 5 + 7 = 12; had the return not stopped the run,
      // push 9 would make the depth 2.
      assertEquals(12, state.intStack[0]);
      assertEquals(3, state.versionKey * 1651565071);
   }

   @Test
   void theJoinOpJoinsAsManyStringsAsItsOperandSays() {
      ClientScript script = new ClientScript();
      script.opcodes = new Opcode[] {LoadUiUpdater.getInstruction(813), LoadUiUpdater.getInstruction(813),
            LoadUiUpdater.getInstruction(813), LoadUiUpdater.getInstruction(952), ScriptOpcode.RETURN};
      // Each 813 pushes the objectLocals entry its operand names (0, 1, 2), and 952 with operand 3
      // pops those three strings and pushes them joined in push order.
      script.intOperands = new int[] {0, 1, 2, 3, 0};
      script.operands = new Object[5];
      ScriptState state = ScriptStatePool.allocateFrame((byte) 0);
      state.objectLocals = new Object[] {"a", "b", "c"};
      PcmStream.executeScript(script, 1000, state, 0);
      assertEquals(1, state.objectStackSize * 639741949);
      assertEquals("abc", state.objectStack[0]);
   }

   @Test
   void aFinishedRunGivesBackOnlyItsOwnFrame() throws IOException {
      ClientScript script = LoadUiUpdater.decode(new RS2Buffer(script()));
      ScriptState held = ScriptStatePool.allocateFrame((byte) 0);
      // This run takes a second frame and gives it back on return, so the next allocation must not
      // yield held, which was never given back.
      PcmStream.executeScript(script, 1000, ScriptStatePool.allocateFrame((byte) 0), 0);
      assertNotSame(held, ScriptStatePool.allocateFrame((byte) 0));
   }
}
