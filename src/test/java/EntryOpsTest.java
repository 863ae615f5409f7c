import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The script ops that replace a popped index with a field of client's entry arrays (ops 19, 108,
 * 480, 507, 719 and 839): the stack depth stays and each reads the field with its constant.
 */
class EntryOpsTest {
   ScriptState state = new ScriptState();

   void push(int... values) {
      for (int value : values) {
         state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = value;
      }
   }

   int depth() {
      return state.stackPointer * -937710807;
   }

   @AfterEach
   void clear() {
      client.valueEntries[5] = null;
      client.entries[5] = null;
      client.objectEntries[5] = null;
      client.widgets[5] = null;
      client.slotStates[5] = null;
   }

   @Test
   void theValueEntryOpsPushTheDecodedValue() {
      ValueEntry entry = new ValueEntry();
      entry.value = 7 * -2125341157;
      client.valueEntries[5] = entry;
      push(99, 5);
      ScriptOps.pushTimerValue(state, 0);
      assertEquals(2, depth());
      assertEquals(7, state.intStack[1]);
      push(5);
      WorkerThreadBase.pushEntryValue(state, (byte) 0);
      assertEquals(3, depth());
      assertEquals(7, state.intStack[2]);
   }

   @Test
   void theOtherEntryOpsPushTheirField() {
      ClientEntry entry = new ClientEntry();
      entry.value = 3 * -2141765635;
      client.entries[5] = entry;
      ObjectFieldEntry objectEntry = new ObjectFieldEntry();
      objectEntry.value = 4 * -109217669;
      client.objectEntries[5] = objectEntry;
      WidgetEntry widget = new WidgetEntry();
      widget.id = 6 * 689600121;
      client.widgets[5] = widget;
      push(5, 5, 5);
      PcmStream.pushClientEntry(state, 0);
      assertEquals(3, state.intStack[2]);
      state.stackPointer -= 98312473;
      ModelLoader.pushObjField(state, 0);
      assertEquals(4, state.intStack[1]);
      state.stackPointer -= 98312473;
      ObjectDefinitionSource.pushSlotValue(state, 0);
      assertEquals(1, depth());
      assertEquals(6, state.intStack[0]);
   }

   @Test
   void aClearedSlotStatePushesNoValue() {
      client.slotStates[5] = new SlotState();
      push(5);
      ResourceLoader.pushDefinitionValue(state, (byte) 0);
      assertEquals(1, depth());
      assertEquals(0, state.intStack[0]);
   }
}
