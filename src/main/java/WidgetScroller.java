/**
 * Moves the vertical scroll position of an interface layer when the server says so.
 */
public class WidgetScroller {

   /**
    * Queues the component's scroll update (kind 12); the update loop keeps the position between 0
    * and the scroll height less the layer's own height.
    */
   static void scroll(int id, int position, int unused) {
      KeyedNode update = DisplayMode2.getOrCreate(12, id);
      update.touch((byte) 0);
      update.value = position * -1655449005;
   }
}
