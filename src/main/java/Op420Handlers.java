/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op420Handlers {
   // Script op 420: the first commit does not have its body.
   static final void handleOp420(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(420);
   }

   // Script op 519: the first commit does not have its body.
   static final void handleOp519(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(519);
   }

   // Script op 672: the first commit does not have its body.
   static final void handleOp672(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(672);
   }
}
