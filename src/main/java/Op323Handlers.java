/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op323Handlers {
   // Script op 323: the first commit does not have its body.
   static final void handleOp323(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(323);
   }
}
