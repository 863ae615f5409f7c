/**
 * Holder of script ops that ScriptDispatcher2 calls.
 */
public class Op92Handlers {
   // Script op 92: the first commit has its name only, which does not show its operands or effect.
   static final void pushWidgetX(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(92);
   }
}
