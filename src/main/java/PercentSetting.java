/**
 * Holder of script ops that ScriptDispatcher2 calls.
 */
public class PercentSetting {
   // Script op 133: the first commit has its name only, which does not show its operands or effect.
   static final void pushEntryValue(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(133);
   }

   // Script op 934: the first commit has its name only, which does not show its operands or effect.
   static final void pushNameAt(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(934);
   }
}
