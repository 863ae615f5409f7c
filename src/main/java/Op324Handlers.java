/**
 * Holder of script ops that ScriptDispatcher2 calls.
 */
public class Op324Handlers {
   // Script op 324: the first commit has its name only, which does not show its operands or effect.
   static final void pushStringResult(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(324);
   }
}
