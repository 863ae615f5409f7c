/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op448Handlers {
   // Script op 448: the first commit does not have its body.
   static final void handleOp448(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(448);
   }

   // Script op 767: the first commit does not have its body.
   static final void handleOp767(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(767);
   }
}
