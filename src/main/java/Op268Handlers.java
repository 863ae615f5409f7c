/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op268Handlers {
   // Script op 268: the first commit does not have its body.
   static final void handleOp268(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(268);
   }

   // Script op 317: the first commit does not have its body.
   static final void handleOp317(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(317);
   }

   // Script op 625: the first commit does not have its body.
   static final void handleOp625(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(625);
   }
}
