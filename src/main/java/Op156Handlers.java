/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op156Handlers {
   // Script op 156: the first commit does not have its body.
   static final void handleOp156(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(156);
   }

   // Script op 192: the first commit does not have its body.
   static final void handleOp192(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(192);
   }
}
