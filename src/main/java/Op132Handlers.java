/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op132Handlers {
   // Script op 132: the first commit does not have its body.
   static final void handleOp132(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(132);
   }
}
