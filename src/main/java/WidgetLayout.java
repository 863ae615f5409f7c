/**
 * Lays out interface components: their size and place inside the parent, and the angle and zoom
 * the server gives a component's model.
 */
public class WidgetLayout {

   /**
    * Queues the component's model angle update (kind 8: the two rotation angles and the zoom), as
    * WidgetModel.rotate does; the update loop scales the zoom of an item model by the item's size.
    */
   static void setModelView(int id, int zoom, int rotationX, int rotationY, int unused) {
      LimitedRandomAccessFile.queueSpawnEvent(id, rotationX, rotationY, zoom, unused);
   }

   /**
    * Lays out the components of one parent (parentId, -1 for the top level) inside a parent of
    * the given size (SleepUtil.updateWidgetLayout).
    */
   static void layout(ObjectDefinition[] components, int parentId, int width, int height, boolean resize, byte unused) {
      SleepUtil.updateWidgetLayout(components, parentId, width, height, resize, unused);
   }

   /**
    * Works out the component's size and place again inside its parent (the canvas for a top-level
    * component), after its size or position settings changed.
    */
   static void update(ObjectDefinition component, int unused) {
      int parentId = component.mapIconFlags * -1029733319;
      int width;
      int height;
      if (parentId == -1) {
         width = CanvasWidth.width * 759890095;
         height = FileUtils.counterC * 1404657485;
      } else {
         ObjectDefinition parent = WidgetGroup.getWidget(parentId, unused);
         if (parent == null) {
            return;
         }
         width = parent.minimapFlag * 516053361;
         height = parent.flagsB * 437250785;
      }
      WidgetSizer.updateWidgetLayout(component, width, height, false, unused);
      WidgetPlacer.place(component, width, height, unused);
   }

   /**
    * As update, and for a layer (type 0) also lays out the components of group inside it.
    */
   static void update(WidgetGroup group, ObjectDefinition component, int unused) {
      update(component, unused);
      if (component.opcodeState * 258921611 == 0 && group != null && group.components != null) {
         int id = component.definitionId * 34646887;
         layout(group.components, id, component.minimapFlag * 516053361, component.flagsB * 437250785, false, (byte) 0);
      }
   }
}
