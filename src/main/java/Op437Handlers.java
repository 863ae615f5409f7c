/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op437Handlers {
   // Script op 437: the first commit does not have its body.
   static final void handleOp437(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(437);
   }

   // Script op 438: the first commit does not have its body.
   static final void handleOp438(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(438);
   }

   // Script op 768: the first commit does not have its body.
   static final void handleOp768(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(768);
   }

   // Script op 921: the first commit does not have its body.
   static final void handleOp921(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(921);
   }
}
