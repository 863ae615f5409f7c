/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op313Handlers {
   // Script op 313: the first commit does not have its body.
   static final void handleOp313(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(313);
   }

   // Script op 837: the first commit does not have its body.
   static final void handleOp837(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(837);
   }
}
