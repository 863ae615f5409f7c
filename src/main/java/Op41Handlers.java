/**
 * Holder of script ops that ScriptDispatcher2 calls.
 */
public class Op41Handlers {
   // Script op 41: the first commit has its name only, which does not show its operands or effect.
   static final void runScriptOp(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(41);
   }

   // Script op 910: the first commit has its name only, which does not show its operands or effect.
   static final void pushStringOp(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(910);
   }
}
