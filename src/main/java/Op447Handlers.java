/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op447Handlers {
   // Script op 447: the first commit does not have its body.
   static final void handleOp447(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(447);
   }
}
