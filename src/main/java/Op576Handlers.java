/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op576Handlers {
   // Script op 576: the first commit does not have its body.
   static final void handleOp576(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(576);
   }
}
