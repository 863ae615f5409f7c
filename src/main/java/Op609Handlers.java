/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op609Handlers {
   // Script op 609: the first commit does not have its body.
   static final void handleOp609(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(609);
   }

   // Script op 904: the first commit does not have its body.
   static final void handleOp904(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(904);
   }
}
