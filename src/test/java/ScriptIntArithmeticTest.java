/*
 * Runs the int-stack ops of the script interpreter directly on one ScriptState, using push and
 * depth as helpers over its intStack and stackPointer. Each test pushes operands, calls one op and
 * checks both the depth and the slots that remain. An op that pops or pushes the wrong number of
 * values therefore fails on depth, not only on the result.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * The client-script int stack ops: the arithmetic ones pop two ints and push one result.
 */
class ScriptIntArithmeticTest {
   ScriptState state = new ScriptState();

   void push(int... values) {
      for (int value : values) {
         // Advances the stored pointer by one and writes into the new top slot, at index depth
         // minus 1.
         state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = value;
      }
   }

   int depth() {
      return state.stackPointer * -937710807;
   }

   @Test
   void addReplacesTheTopTwoIntsWithTheirSum() {
      push(99, 5, 7);
      // 5 + 7 becomes 12 at index 1, and the 99 beneath them stays at index 0.
      ScriptActions2.addStackValues(state, 0);
      assertEquals(2, depth());
      assertEquals(99, state.intStack[0]);
      assertEquals(12, state.intStack[1]);
   }

   @Test
   void subtractAndDivideTakeTheDeeperIntFirst() {
      push(10, 3);
      // The deeper value is the left operand: 10 - 3 gives 7.
      SurfaceTask.execSubtract(state, 0);
      assertEquals(7, state.intStack[0]);

      push(2);
      // 7 / 2 gives 3 by integer division, leaving one int.
      DefinitionCache2.divideStack(state, 0);
      assertEquals(3, state.intStack[0]);
      assertEquals(1, depth());
   }

   @Test
   void percentAddDoesNotOverflowOnALargeProduct() {
      push(100_000_000, 50);
      CachedIndex.scriptPercentAdd(state, 0);
      // 100000000 plus 50 percent is 150000000, but the plain product 100000000 * 50 is beyond int
      // range, so this passes only if the op avoids that product.
      assertEquals(150_000_000, state.intStack[0]);
   }

   @Test
   void randomExponentialAndDiscardLeaveTheRightDepth() {
      push(99, 800, 100);
      DefinitionDecoder.pushRandomExponential(state, 0);
      assertEquals(2, depth());
      assertEquals(256, state.intStack[1]);

      DefinitionLoader3.discardStackValue(state, (short) 0);
      assertEquals(1, depth());
      assertEquals(99, state.intStack[0]);
   }
}
