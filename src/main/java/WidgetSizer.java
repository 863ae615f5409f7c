/**
 * Moves an interface component to a new position when the server says so.
 */
public class WidgetSizer {

   /**
    * Queues the component's position update (kind 11: x and y), as OpcodeType.queueOpcodeMessage
    * does; the update loop sets both offsets and resets the position modes.
    */
   static void resize(int id, int x, int y, int unused) {
      OpcodeType.queueOpcodeMessage(id, x, y, unused);
   }

   /**
    * Works out the component's size inside a parent of the given size by its size modes; with
    * fireEvent set, a component whose size changed has its resize script queued
    * (CameraHelper.updateWidgetLayout).
    */
   static void updateWidgetLayout(ObjectDefinition component, int parentWidth, int parentHeight, boolean fireEvent, int unused) {
      CameraHelper.updateWidgetLayout(component, parentWidth, parentHeight, fireEvent, unused);
   }
}
