/**
 * Lays out the root interface (client.pendingWidgetId) once it is loaded.
 */
public class InterfaceLoader {

   /**
    * Lays out the root interface's top-level components inside the canvas; resize tells the
    * components that the canvas changed size. Nothing happens while no root is set or its group
    * is not loaded.
    */
   static void reloadRoot(boolean resize, int unused) {
      int root = client.pendingWidgetId * 1231941283;
      if (root == -1 || CameraManager.widgetGroups[root] == null) {
         return;
      }

      WidgetLayout.layout(CameraManager.widgetGroups[root].components, -1, CanvasWidth.width * 759890095,
            FileUtils.counterC * 1404657485, resize, (byte) 0);
   }

   /**
    * The components of the group that a packed component id (group << 16 | child) names, loading
    * the group first when it is not loaded; null while it cannot be loaded yet.
    */
   static ObjectDefinition[] widgetsOf(int packedId, int unused) {
      int group = packedId >>> 16;
      if (!ObjectDefinition5.loadModelIfAbsent(group, null, unused)) {
         return null;
      }

      return CameraManager.widgetGroups[group].components;
   }
}
