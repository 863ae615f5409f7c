/**
 * Holder of component ops that script ops call.
 */
public class WidgetOps {
   // Component op of script op 770: the first commit has no body for it.
   static final void applyWidgetText(ObjectDefinition definition, WidgetGroup group, ScriptState state, int dummy) {
      throw ClientScriptOps.absent(770);
   }

   // Component op of script op 900: the first commit has no body for it.
   static final void applyWidgetOp(ObjectDefinition definition, WidgetGroup group, ScriptState state, int dummy) {
      throw ClientScriptOps.absent(900);
   }

   // Component op of FlagSettings.processActiveTarget, which no script op calls: the first commit
   // has no body for it.
   static final void processTarget(ObjectDefinition definition, WidgetGroup group, ScriptState state, int dummy) {
      throw new IllegalStateException("Component op WidgetOps.processTarget is absent from the first commit");
   }
}
