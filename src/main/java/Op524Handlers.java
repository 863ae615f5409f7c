/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op524Handlers {
   // Script op 524: the first commit does not have its body.
   static final void handleOp524(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(524);
   }

   // Script op 858: the first commit does not have its body.
   static final void handleOp858(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(858);
   }

   // Script op 963: the first commit does not have its body.
   static final void handleOp963(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(963);
   }

   // Script op 1028: the first commit does not have its body.
   static final void handleOp1028(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(1028);
   }

   // Script op 1042: the first commit does not have its body.
   static final void handleOp1042(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(1042);
   }
}
