/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op543Handlers {
   // Script op 543: the first commit does not have its body.
   static final void handleOp543(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(543);
   }
}
