import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The task-check script ops read the task table (ActionTable.entryTable); which check of the task
 * they make the tree does not show, so the check is not met. Op 1021 pushes its plain value.
 */
class TaskCheckOpsTest {
   ScriptState state = new ScriptState();
   EntryTable2 saved;

   void push(int... values) {
      for (int value : values) {
         state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = value;
      }
   }

   int depth() {
      return state.stackPointer * -937710807;
   }

   @BeforeEach
   void oneTask() {
      saved = ActionTable.entryTable;
      ActionTable.entryTable = new EntryTable2(null, null, null, true);
      ActionTable.entryTable.entries = new TaskDefinition[] {new TaskDefinition()};
   }

   @AfterEach
   void restore() {
      ActionTable.entryTable = saved;
   }

   @Test
   void op948ReplacesTaskAndIndexWithOneResult() {
      push(7, 0, 3);
      ClientHelper.pushCompareResult(state, (byte) 1);
      assertEquals(2, depth());
      assertEquals(7, state.intStack[0]);
      assertEquals(0, state.intStack[1]);
   }

   @Test
   void op994ReplacesTheTaskIdInPlace() {
      push(7, 0);
      IncommingOpcode.pushStackComparison(state, 0);
      assertEquals(2, depth());
      assertEquals(0, state.intStack[1]);
   }

   @Test
   void op1021PushesOneValue() {
      push(7);
      IncommingOpcode.pushSystemValue(state, 0);
      assertEquals(2, depth());
      assertEquals(0, state.intStack[1]);
   }
}
