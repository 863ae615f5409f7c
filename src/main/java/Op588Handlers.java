/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op588Handlers {
   // Script op 588: the first commit does not have its body.
   static final void handleOp588(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(588);
   }
}
