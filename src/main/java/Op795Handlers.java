/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op795Handlers {
   // Script op 795: the first commit does not have its body.
   static final void handleOp795(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(795);
   }
}
