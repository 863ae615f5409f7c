/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op318Handlers {
   // Script op 318: the first commit does not have its body.
   static final void handleOp318(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(318);
   }

   // Script op 416: the first commit does not have its body.
   static final void handleOp416(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(416);
   }
}
