/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op861Handlers {
   // Script op 861: the first commit does not have its body.
   static final void handleOp861(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(861);
   }
}
