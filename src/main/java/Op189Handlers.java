/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op189Handlers {
   // Script op 189: the first commit does not have its body.
   static final void handleOp189(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(189);
   }

   // Script op 306: the first commit does not have its body.
   static final void handleOp306(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(306);
   }
}
