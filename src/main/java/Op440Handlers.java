/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op440Handlers {
   // Script op 440: the first commit does not have its body.
   static final void handleOp440(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(440);
   }

   // Script op 722: the first commit does not have its body.
   static final void handleOp722(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(722);
   }
}
