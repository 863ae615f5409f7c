/**
 * Bundles an id, stored scaled, with an index array and two short arrays kept exactly as passed.
 * It also carries a script operation that pops the long stack into the long local selected by the
 * current operand.
 */
public class KeyframeTable {
   int[] indices;
   long id;
   short[] shortValuesA;
   short[] shortValuesB;

   public KeyframeTable(long id, int[] indices, short[] valuesA, short[] valuesB) {
      this.id = -8278414623962447527L * id;
      this.indices = indices;
      this.shortValuesA = valuesA;
      this.shortValuesB = valuesB;
   }

   static final void storeLongArrayElement(ScriptState state, int unused) {
      state.longLocals[state.intOperands[1651565071 * state.versionKey]] = state.longStack[(state.callDepth -= -1693677645) * 993230715];
   }
}
