/**
 * Holder of component ops that script ops call.
 */
public class WidgetHandler {
   // Component op of ClientInputManager.runWidgetHandler, which no script op calls: the first
   // commit has no body for it.
   static final void handle(ObjectDefinition definition, WidgetGroup group, ScriptState state, byte dummy) {
      throw new IllegalStateException("Component op WidgetHandler.handle is absent from the first commit");
   }
}
