/**
 * Holder of script ops that ScriptDispatcher2 calls.
 */
public class Op456Handlers {
   // Script op 456: the first commit has its name only, which does not show its operands or effect.
   static final void adjustPacketCounter(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(456);
   }
}
