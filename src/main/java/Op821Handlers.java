/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op821Handlers {
   // Script op 821: the first commit does not have its body.
   static final void handleOp821(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(821);
   }

   // Script op 926: the first commit does not have its body.
   static final void handleOp926(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(926);
   }
}
