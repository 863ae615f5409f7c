/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op583Handlers {
   // Script op 583: the first commit does not have its body.
   static final void handleOp583(ScriptState state, short dummy) {
      throw ClientScriptOps.absent(583);
   }
}
