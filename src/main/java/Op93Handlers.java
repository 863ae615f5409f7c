/**
 * Holder of script ops that ScriptDispatcher2 calls.
 */
public class Op93Handlers {
   // Script op 93.
   static final void getArrayLength(ScriptState state, int dummy) {
      // Pushes the length of the script array that the int operand names.
      int array = state.intOperands[state.versionKey * 1651565071];
      state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = state.frameCounts[array];
   }
}
