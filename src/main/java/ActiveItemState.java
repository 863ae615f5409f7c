/**
 * The state an ActiveItemProvider hands out (getResourceA, getResourceB). Scripts also reach the
 * active-item handling of a component through this name (ModelConfig.init, StringPair); those
 * component ops are not part of it yet.
 */
public class ActiveItemState {

   // Component op of script ops 683 and 974: the first commit has no body for it.
   static final void show(WidgetGroup group, ObjectDefinition component, int dummy) {
      throw ClientScriptOps.absent(683);
   }
}
