import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * A client script's var ops in the world: the player var type the stand-in serves (config group
 * 60) is found by the var op's domain, set by op 394 and read back by op 40 through the client's
 * variable store; a var the server sets (what the var packet calls) passes the var-change pass and
 * is what a script reads.
 */
class VarScriptTest {

   @BeforeAll
   static void inTheWorld() throws Exception {
      WalkTest.inTheWorld();
   }

   static ScriptState run(CacheEntry var, int... opcodes) {
      ClientScript script = new ClientScript();
      script.opcodes = new Opcode[opcodes.length + 1];
      script.intOperands = new int[opcodes.length + 1];
      script.operands = new Object[opcodes.length + 1];
      for (int i = 0; i < opcodes.length; ++i) {
         script.opcodes[i] = LoadUiUpdater.getInstruction(opcodes[i]);
         script.intOperands[i] = opcodes[i] == 308 ? 4321 : 0;
         script.operands[i] = opcodes[i] == 308 ? null : var;
      }
      script.opcodes[opcodes.length] = ScriptOpcode.RETURN;
      ScriptState state = ScriptStatePool.allocateFrame((byte) 0);
      PcmStream.executeScript(script, 1000, state, 0);
      return state;
   }

   @Test
   void aScriptSetsAPlayerVarAndReadsItBack() {
      ScriptState state = run(client.entryRegistry.getEntry(1, 0), 308, 394, 40);
      assertEquals(4321, state.intStack[0]);
      assertEquals(1, state.stackPointer * -937710807);
   }

   @Test
   void aVarTheServerSetsReachesTheScripts() {
      GameSettings.current.varps.setConfig(VarpLoader.definitions.getVarp(1, 949839511), 55, 251015454);
      MatchableMatcher.processPendingUpdates(0);
      assertEquals(55, run(client.entryRegistry.getEntry(1, 0), 40).intStack[0]);
   }

   @Test
   void aLoaderWithoutAnArchiveGivesVarTypesWithoutAFile() {
      VarTypeLoader loader = new VarTypeLoader(null, VarDomain.PLAYER, null, null);
      assertEquals(0, loader.getCount());
      assertNotNull(loader.getEntry(1, 0));
   }
}
