/**
 * Script ops on arrays, lists and var bits, and the error of the ops the first commit lacks.
 */
public class ClientScriptOps {

   /**
    * The error a script op throws when ScriptDispatcher2 calls it by number alone and the first
    * commit has no body for it. It is a RuntimeException, so PcmStream.executeScript's catch
    * reports it and ends the script, and the game loop goes on.
    */
   static RuntimeException absent(int op) {
      return new IllegalStateException("Script op " + op + " is absent from the first commit");
   }

   // Script op 241.
   static final void pushSizeOf(ScriptState state, byte dummy) {
      // Pops a script array id and pushes that array's length.
      int array = state.intStack[(state.stackPointer -= 98312473) * -937710807];
      state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = state.frameCounts[array];
   }

   // Script op 301.
   static final void pushArrayCopy(ScriptState state, int dummy) {
      // Pushes a copy of the script array that the int operand names: its elements, in order.
      int array = state.intOperands[state.versionKey * 1651565071];
      for (int i = 0; i < state.frameCounts[array]; ++i) {
         state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = state.intStacks[array][i];
      }
   }

   // Script op 592.
   static final void pushVarbitValue(ScriptState state, int dummy) {
      // Pops a var bit id and pushes that var bit's value from the client's var source.
      int id = state.intStack[(state.stackPointer -= 98312473) * -937710807];
      state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = TransformHolder.transformContext.getVarbitValue(TransformHolder.transformContext.getVarbitDefinition(id, 0), (byte) 0);
   }

   // Script op 899.
   static final void pushListContains(ScriptState state, int dummy) {
      // Pops a value and pushes 1 when the script array that the int operand names holds it, else 0.
      int array = state.intOperands[state.versionKey * 1651565071];
      int value = state.intStack[(state.stackPointer -= 98312473) * -937710807];
      int found = 0;
      for (int i = 0; i < state.frameCounts[array]; ++i) {
         if (state.intStacks[array][i] == value) {
            found = 1;
            break;
         }
      }
      state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = found;
   }
}
