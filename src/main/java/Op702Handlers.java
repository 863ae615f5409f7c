/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op702Handlers {
   // Script op 702: the first commit does not have its body.
   static final void handleOp702(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(702);
   }

   // Script op 1009: the first commit does not have its body.
   static final void handleOp1009(ScriptState state, short dummy) {
      throw ClientScriptOps.absent(1009);
   }
}
