/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op421Handlers {
   // Script op 421: the first commit does not have its body.
   static final void handleOp421(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(421);
   }

   // Script op 581: the first commit does not have its body.
   static final void handleOp581(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(581);
   }
}
