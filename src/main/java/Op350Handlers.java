/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op350Handlers {
   // Script op 350: the first commit does not have its body.
   static final void handleOp350(ScriptState state, short dummy) {
      throw ClientScriptOps.absent(350);
   }
}
