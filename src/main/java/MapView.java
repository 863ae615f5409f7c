/**
 * The part of the world map that the full map view last showed, in map tiles: its left and bottom
 * edges and its width and height. The overview frame (ActorSyncBase.drawMinimapFrame) outlines it.
 */
public class MapView {

   // Stored multiplied by -1517707389, read with -1009653973.
   static int left;

   // Stored multiplied by -1462228853, read with 3211043.
   static int bottom;

   // Stored multiplied by 22339109, read with -2021257811.
   static int width;

   // Stored multiplied by 834863153, read with 1081891025.
   static int height;
}
