/**
 * Walks the interface tree upwards: from a component to the parent a drag of it moves.
 */
public class WidgetHierarchy {

   WidgetHierarchy() {
   }

   /**
    * The component a drag of this one moves: its drag depth (the settings' getLevel, how many
    * parents up the drag moves) steps up the tree, each through its parent link or the component
    * its interface is opened in (SceneLocator.findWidgetComponent). Null for a depth of 0, or when
    * a parent is missing.
    */
   static ObjectDefinition getRoot(ObjectDefinition component, int unused) {
      int depth = client.getComponentSettings(component).getLevel(unused);
      if (depth == 0) {
         return null;
      }
      ObjectDefinition root = component;
      for (int i = 0; i < depth && root != null; ++i) {
         root = SceneLocator.findWidgetComponent(CameraManager.widgetGroups[34646887 * root.definitionId >> 16], root,
               (byte) 0);
      }
      return root;
   }
}
