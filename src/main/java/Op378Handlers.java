/**
 * Holder of script ops that ScriptDispatcher2 calls.
 */
public class Op378Handlers {
   // Script op 378: the first commit has its name only, which does not show its operands or effect.
   static final void runMethodOp(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(378);
   }
}
