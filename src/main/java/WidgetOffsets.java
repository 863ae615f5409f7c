/**
 * Moves the model an interface component shows inside it, and turns it about the view axis.
 */
public class WidgetOffsets {

   /**
    * Queues the component's model offset update (kind 10: the x and y offsets and the third
    * angle); the update loop stores them and redraws the component.
    */
   static void set(int id, int rotationZ, int offsetX, int offsetY, int unused) {
      KeyedNode update = DisplayMode2.getOrCreate(10, id);
      update.touch((byte) 0);
      update.value = offsetX * -1655449005;
      update.secondValue = offsetY * 1329717343;
      update.thirdValue = rotationZ * 1180605109;
   }
}
