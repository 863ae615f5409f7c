/**
 * Changes to how an interface component shows its model, from the server.
 */
public class WidgetLayout {

   /**
    * Queues the component's model offset update (kind 10: the two offsets and the third angle);
    * the update loop stores them and redraws the component.
    */
   static void setModelView(int id, int offsetX, int offsetY, int angle, int unused) {
      KeyedNode update = DisplayMode2.getOrCreate(10, id);
      update.touch((byte) 0);
      update.value = offsetX * -1655449005;
      update.secondValue = offsetY * 1329717343;
      update.thirdValue = angle * 1180605109;
   }
}
