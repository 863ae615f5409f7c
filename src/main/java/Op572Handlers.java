/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op572Handlers {
   // Script op 572: the first commit does not have its body.
   static final void handleOp572(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(572);
   }
}
