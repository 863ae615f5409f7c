/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op178Handlers {
   // Script op 178: the first commit does not have its body.
   static final void handleOp178(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(178);
   }
}
