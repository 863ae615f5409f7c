/**
 * Sets the target value of an interface component (what it may be used on) from the server.
 */
public class WidgetTarget {

   /**
    * Queues the component's update of kind 17 with the value; the update loop stores it.
    */
   static void set(int id, int value, int unused) {
      KeyedNode update = DisplayMode2.getOrCreate(17, id);
      update.touch((byte) 0);
      update.value = value * -1655449005;
   }
}
