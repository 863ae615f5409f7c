/**
 * A marker placed on the map: the id of the icon it shows, its tile offset from the map base and,
 * once positioned for drawing, its screen point.
 */
public class MapMarker extends Node {
   // Stored multiplied by -1881935703, read with 922203033.
   int markerId;
   // Stored multiplied by 1540883595 and -1459805283; read with 1454719779 and 87128757.
   int tileX;
   int tileY;
   // Stored multiplied by -384781917 and -951118213; read with 449317387 and -1357162317.
   int screenX;
   int screenY;
   // The plane of the marker's tile; stored multiplied by 1256427245, read with 787152613.
   int level;

   MapMarker(int markerId) {
      this.markerId = markerId * -1881935703;
   }
}
