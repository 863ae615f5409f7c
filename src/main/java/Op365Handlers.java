/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op365Handlers {
   // Script op 365: the first commit does not have its body.
   static final void handleOp365(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(365);
   }

   // Script op 884: the first commit does not have its body.
   static final void handleOp884(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(884);
   }

   // Script op 940: the first commit does not have its body.
   static final void handleOp940(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(940);
   }
}
