/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op312Handlers {
   // Script op 312: the first commit does not have its body.
   static final void handleOp312(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(312);
   }

   // Script op 780: the first commit does not have its body.
   static final void handleOp780(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(780);
   }
}
