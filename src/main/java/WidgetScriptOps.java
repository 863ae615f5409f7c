/**
 * Holder of component ops that script ops call.
 */
public class WidgetScriptOps {
   // Component op of script op 205: the first commit has no body for it.
   static final void apply(ObjectDefinition definition, WidgetGroup group, ScriptState state, int dummy) {
      throw ClientScriptOps.absent(205);
   }

   // Component op of ErrorReporter.applyWidgetFromStackAlt, which no script op calls: the first
   // commit has no body for it.
   static final void applyWidgetOp(ObjectDefinition definition, WidgetGroup group, ScriptState state, byte dummy) {
      throw new IllegalStateException("Component op WidgetScriptOps.applyWidgetOp is absent from the first commit");
   }
}
