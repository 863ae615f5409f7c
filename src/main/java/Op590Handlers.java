/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op590Handlers {
   // Script op 590: the first commit does not have its body.
   static final void handleOp590(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(590);
   }
}
