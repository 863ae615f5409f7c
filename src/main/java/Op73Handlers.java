/**
 * Holder of script ops that ScriptDispatcher2 calls.
 */
public class Op73Handlers {
   // Script op 73: the first commit has its name only, which does not show its operands or effect.
   static final void loadRenderable(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(73);
   }
}
