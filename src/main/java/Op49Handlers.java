/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op49Handlers {
   // Script op 49: the first commit does not have its body.
   static final void handleOp49(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(49);
   }

   // Script op 126: the first commit does not have its body.
   static final void handleOp126(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(126);
   }

   // Script op 191: the first commit does not have its body.
   static final void handleOp191(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(191);
   }

   // Script op 872: the first commit does not have its body.
   static final void handleOp872(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(872);
   }
}
