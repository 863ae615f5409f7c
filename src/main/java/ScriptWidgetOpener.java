/**
 * The script op that creates a component under another one at run time: the new child goes into
 * a slot of its parent's subDefinitions and becomes the script's current component. A created
 * child keeps its parent's definitionId and its slot in packedKeyLow, which is how the matching
 * delete (DateUtils.popWidgetChild) finds the slot to clear.
 */
public class ScriptWidgetOpener {

   /**
    * Creates a component of the given type in slot of the component child of group, growing the
    * parent's child array to fit, and points the cursor secondary chooses at it.
    */
   static void openWidget(WidgetGroup group, int child, int type, int slot, boolean secondary, ScriptState state, int unused) {
      ObjectDefinition parent = group.getComponent(child, unused);
      ObjectDefinition[] children = parent.subDefinitions;
      if (children == null) {
         children = new ObjectDefinition[slot + 1];
      } else if (slot >= children.length) {
         ObjectDefinition[] grown = new ObjectDefinition[slot + 1];
         System.arraycopy(children, 0, grown, 0, children.length);
         children = grown;
      }
      parent.subDefinitions = children;

      ObjectDefinition created = new ObjectDefinition();
      created.opcodeState = type * -831786205;
      // The parent's id, as the delete looks the parent up by the child's definitionId.
      created.definitionId = parent.definitionId;
      created.mapIconFlags = parent.definitionId * 34646887 * 1078667785;
      created.packedKeyLow = slot * -807742177;
      children[slot] = created;

      MapCursor cursor = secondary ? state.mapCursorB : state.mapCursorA;
      cursor.group = group;
      cursor.definition = created;
      WidgetUpdater.invalidate(parent, unused);
   }
}
