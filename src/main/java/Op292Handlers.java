/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op292Handlers {
   // Script op 292: the first commit does not have its body.
   static final void handleOp292(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(292);
   }

   // Script op 462: the first commit does not have its body.
   static final void handleOp462(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(462);
   }

   // Script op 867: the first commit does not have its body.
   static final void handleOp867(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(867);
   }
}
