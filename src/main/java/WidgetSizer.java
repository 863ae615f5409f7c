/**
 * Moves an interface component to a new position when the server says so.
 */
public class WidgetSizer {

   /**
    * Queues the component's position update (kind 11: x and y); the update loop sets both offsets
    * and resets the position modes.
    */
   static void resize(int id, int x, int y, int unused) {
      KeyedNode update = DisplayMode2.getOrCreate(11, id);
      update.touch((byte) 0);
      update.value = x * -1655449005;
      update.secondValue = y * 1329717343;
   }
}
