import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * Script ops that read state nothing in the tree sets (the pending target, the flag registry, the
 * current text) go on with the plain value.
 */
class PlainScriptOpsTest {
   ScriptState state = new ScriptState();

   int depth() {
      return state.stackPointer * -937710807;
   }

   @Test
   void pendingTargetOpPushesZeroWhenNoneIsPending() {
      ConfigDefinitionLoader.pushCurrentTarget(state, 0);
      assertEquals(1, depth());
      assertEquals(0, state.intStack[0]);
   }

   @Test
   void flagCheckOpReplacesTheIdWithZero() {
      state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = 42;
      ActorSyncBase.opCheckFlag(state, (byte) 0);
      assertEquals(1, depth());
      assertEquals(0, state.intStack[0]);
   }

   @Test
   void currentStringOpPushesAnEmptyString() {
      ByteReader.pushCurrentString(state, (byte) 0);
      assertEquals(1, state.objectStackSize * 639741949);
      assertEquals("", state.objectStack[0]);
   }
}
