/**
 * Changes the colour of an interface component (its text, rectangle or line colour).
 */
public class WidgetColor {

   /**
    * Queues the component's colour update (kind 6, the 15-bit colour the update loop widens to
    * 0xRRGGBB).
    */
   static void set(int id, int colour, int unused) {
      KeyedNode update = DisplayMode2.getOrCreate(6, id);
      update.touch((byte) 0);
      update.value = colour * -1655449005;
   }
}
