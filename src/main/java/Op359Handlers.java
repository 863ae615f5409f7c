/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op359Handlers {
   // Script op 359: the first commit does not have its body.
   static final void handleOp359(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(359);
   }

   // Script op 832: the first commit does not have its body.
   static final void handleOp832(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(832);
   }
}
