/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op529Handlers {
   // Script op 529: the first commit does not have its body.
   static final void handleOp529(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(529);
   }

   // Script op 701: the first commit does not have its body.
   static final void handleOp701(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(701);
   }

   // Script op 882: the first commit does not have its body.
   static final void handleOp882(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(882);
   }
}
