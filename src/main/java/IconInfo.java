/**
 * A map element's definition: the icon, area outline and label the minimap and the world map draw
 * for a marker. Its fields and its decoder are not written: the map element file format is not in
 * the tree. The game tick's per-tick call is here.
 */
public class IconInfo {

   /**
    * The game tick's per-tick call after the local entities are updated
    * (DisplayMode2.processFrame); the tree shows no more of it.
    */
   static void update(short unused) {
   }
}
