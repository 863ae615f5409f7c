/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op395Handlers {
   // Script op 395: the first commit does not have its body.
   static final void handleOp395(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(395);
   }

   // Script op 935: the first commit does not have its body.
   static final void handleOp935(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(935);
   }
}
