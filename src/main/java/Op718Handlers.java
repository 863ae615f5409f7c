/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op718Handlers {
   // Script op 718: the first commit does not have its body.
   static final void handleOp718(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(718);
   }

   // Script op 759: the first commit does not have its body.
   static final void handleOp759(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(759);
   }
}
