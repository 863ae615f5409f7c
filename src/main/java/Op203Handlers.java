/**
 * Holder of script ops that ScriptDispatcher2 calls.
 */
public class Op203Handlers {
   // Script op 203: the first commit has its name only, which does not show its operands or effect.
   static final void renderFrame(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(203);
   }
}
