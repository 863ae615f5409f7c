/**
 * Holder of script ops that ScriptDispatcher2 calls.
 */
public class Op414Handlers {
   // Script op 414: the first commit has its name only, which does not show its operands or effect.
   static final void queueSoundEffect(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(414);
   }
}
