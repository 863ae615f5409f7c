import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * A client script's var ops in the world: the player var type the stand-in serves (config group
 * 60) is found by the var op's domain, set by op 394 and read back by op 40 through the client's
 * variable store.
 */
class VarScriptTest {

   @BeforeAll
   static void inTheWorld() throws Exception {
      WalkTest.inTheWorld();
   }

   @Test
   void aScriptSetsAPlayerVarAndReadsItBack() {
      CacheEntry var = client.entryRegistry.getEntry(1, 0);
      ClientScript script = new ClientScript();
      script.opcodes = new Opcode[] {LoadUiUpdater.getInstruction(308), LoadUiUpdater.getInstruction(394), LoadUiUpdater.getInstruction(40), ScriptOpcode.RETURN};
      script.intOperands = new int[] {4321, 0, 0, 0};
      script.operands = new Object[] {null, var, var, null};
      ScriptState state = new ScriptState();
      PcmStream.executeScript(script, 1000, state, 0);
      assertEquals(4321, state.intStack[0]);
      assertEquals(1, state.stackPointer * -937710807);
   }
}
