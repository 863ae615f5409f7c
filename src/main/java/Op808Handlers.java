/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op808Handlers {
   // Script op 808: the first commit does not have its body.
   static final void handleOp808(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(808);
   }

   // Script op 983: the first commit does not have its body.
   static final void handleOp983(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(983);
   }
}
