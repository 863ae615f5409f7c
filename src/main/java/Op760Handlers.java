/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op760Handlers {
   // Script op 760: the first commit does not have its body.
   static final void handleOp760(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(760);
   }

   // Script op 946: the first commit does not have its body.
   static final void handleOp946(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(946);
   }

   // Script op 1022: the first commit does not have its body.
   static final void handleOp1022(ScriptState state, short dummy) {
      throw ClientScriptOps.absent(1022);
   }
}
