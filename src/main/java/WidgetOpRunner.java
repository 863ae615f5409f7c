/**
 * Holder of component ops that script ops call.
 */
public class WidgetOpRunner {
   // Component op of script op 852: the first commit has no body for it.
   static final void applyWidgetOp(ObjectDefinition definition, WidgetGroup group, ScriptState state, int dummy) {
      throw ClientScriptOps.absent(852);
   }
}
