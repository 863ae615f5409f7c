/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op290Handlers {
   // Script op 290: the first commit does not have its body.
   static final void handleOp290(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(290);
   }

   // Script op 340: the first commit does not have its body.
   static final void handleOp340(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(340);
   }

   // Script op 455: the first commit does not have its body.
   static final void handleOp455(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(455);
   }

   // Script op 457: the first commit does not have its body.
   static final void handleOp457(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(457);
   }

   // Script op 972: the first commit does not have its body.
   static final void handleOp972(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(972);
   }
}
