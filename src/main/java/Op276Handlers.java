/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op276Handlers {
   // Script op 276: the first commit does not have its body.
   static final void handleOp276(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(276);
   }

   // Script op 367: the first commit does not have its body.
   static final void handleOp367(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(367);
   }

   // Script op 575: the first commit does not have its body.
   static final void handleOp575(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(575);
   }
}
