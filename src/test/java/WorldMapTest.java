import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The world map: script op 941 opens the stand-in's map area (the first region load opens it too,
 * until a logout closes it), and the root interface's world map component (content type 1339)
 * loads the area a step each frame it is drawn until it is whole, its base the area's corner.
 */
class WorldMapTest {

   @BeforeAll
   static void inTheWorld() throws Exception {
      WalkTest.inTheWorld();
   }

   @Test
   void theWorldMapComponentLoadsTheAreaAScriptOpens() throws Exception {
      ClientScript script = new ClientScript();
      script.opcodes = new Opcode[] {LoadUiUpdater.getInstruction(308), LoadUiUpdater.getInstruction(308), LoadUiUpdater.getInstruction(941), ScriptOpcode.RETURN};
      script.intOperands = new int[] {0, 0, 0, 0};
      script.operands = new Object[4];
      PcmStream.executeScript(script, 1000, ScriptStatePool.allocateFrame((byte) 0), 0);
      assertEquals("standin", MapScene.currentArea.name);
      for (int frame = 0; frame < 500 && WorldMapState.frameCount * -226860099 != 100; ++frame) {
         WalkTest.ticks(1);
      }
      assertEquals(100, WorldMapState.frameCount * -226860099);
      assertEquals(3136, MapScene.baseX);
   }
}
