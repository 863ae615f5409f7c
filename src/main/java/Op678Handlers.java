/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op678Handlers {
   // Script op 678: the first commit does not have its body.
   static final void handleOp678(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(678);
   }

   // Script op 783: the first commit does not have its body.
   static final void handleOp783(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(783);
   }

   // Script op 827: the first commit does not have its body.
   static final void handleOp827(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(827);
   }
}
