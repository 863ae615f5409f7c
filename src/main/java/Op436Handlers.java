/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op436Handlers {
   // Script op 436: the first commit does not have its body.
   static final void handleOp436(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(436);
   }

   // Script op 913: the first commit does not have its body.
   static final void handleOp913(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(913);
   }
}
