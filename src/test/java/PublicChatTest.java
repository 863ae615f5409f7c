import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The player's public chat: script op 199 takes the typed line from the object stack, strips a
 * colour and a motion prefix and sends the public chat packet; the stand-in sends it back as the
 * player's public chat, which lands in the message history (type 2, from the player) and over his
 * head with the colour and motion.
 */
class PublicChatTest {

   @BeforeAll
   static void inTheWorld() throws Exception {
      WalkTest.inTheWorld();
   }

   @Test
   void aChatLineComesBackAsThePlayersPublicChat() throws Exception {
      ClientScript script = new ClientScript();
      script.opcodes = new Opcode[] {LoadUiUpdater.getInstruction(813), LoadUiUpdater.getInstruction(199), ScriptOpcode.RETURN};
      script.intOperands = new int[3];
      script.operands = new Object[3];
      ScriptState state = ScriptStatePool.allocateFrame((byte) 0);
      state.objectLocals = new Object[] {"effect2:effect13:Hello, world of chat."};
      PcmStream.executeScript(script, 1000, state, 0);
      StartTest.tickUntil(() -> FrameCounter.entries[0] != null && "Hello, world of chat.".equals(FrameCounter.entries[0].extra));
      assertEquals(2, FrameCounter.entries[0].level * 120150377);
      assertEquals("player", FrameCounter.entries[0].title);
      OverheadText overhead = LocalPlayerHolder.localPlayer.overheadText;
      assertEquals("Hello, world of chat.", overhead.text);
      assertEquals(2, overhead.color * 1344994501);
      assertEquals(2, overhead.effect * 706695703);
   }
}
