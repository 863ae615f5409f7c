/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op248Handlers {
   // Script op 248: the first commit does not have its body.
   static final void handleOp248(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(248);
   }

   // Script op 514: the first commit does not have its body.
   static final void handleOp514(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(514);
   }

   // Script op 809: the first commit does not have its body.
   static final void handleOp809(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(809);
   }

   // Script op 889: the first commit does not have its body.
   static final void handleOp889(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(889);
   }

   // Script op 947: the first commit does not have its body.
   static final void handleOp947(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(947);
   }
}
