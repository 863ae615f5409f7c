/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op685Handlers {
   // Script op 685: the first commit does not have its body.
   static final void handleOp685(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(685);
   }

   // Script op 1011: the first commit does not have its body.
   static final void handleOp1011(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(1011);
   }

   // Script op 1041: the first commit does not have its body.
   static final void handleOp1041(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(1041);
   }
}
