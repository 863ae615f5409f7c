import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * Script ops that push a preference option: ops 136 and 706 push an option's value, op 496 looks
 * the popped key up in an option's table.
 */
class PreferenceOptionOpsTest {
   ScriptState state = new ScriptState();

   void push(int... values) {
      for (int value : values) {
         state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = value;
      }
   }

   int depth() {
      return state.stackPointer * -937710807;
   }

   Settings preferences() {
      if (Settings.preferences == null) {
         Settings.preferences = new Settings();
      }
      return Settings.preferences;
   }

   @Test
   void valueOpsPushTheirOptions() {
      Settings settings = preferences();
      settings.setValue(settings.valueSource, 7, 0);
      settings.setValue(settings.hostState, 3, 0);

      ObjectDefinition5.pushCurrentValue(state, 0);
      LinkedNodeTable.pushScriptResult(state, 0);

      assertEquals(2, depth());
      assertEquals(7, state.intStack[0]);
      assertEquals(3, state.intStack[1]);
   }

   @Test
   void tableOpReplacesTheKeyWithItsEntry() {
      Settings settings = preferences();
      settings.setValue(settings.locator, 5, 0);
      settings.locator.table = new int[] {10, 20, 30};

      push(2);
      SortedEntryList.pushStackValue(state, 0);
      assertEquals(1, depth());
      assertEquals(30, state.intStack[0]);

      // A key the table does not hold gives the option's plain value.
      push(9);
      SortedEntryList.pushStackValue(state, 0);
      assertEquals(5, state.intStack[1]);
   }
}
