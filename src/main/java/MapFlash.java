/**
 * The flashing of the world map's highlighted markers: how many flashes remain. A script that
 * picks out an element type (TerrainGrid.setCursorState) sets three; each time the flash timer
 * (WorldMapState.queueDepth) runs out while drawing the map, one is used up.
 */
public class MapFlash {

   // Stored multiplied by 1360951243, read with 1882486243.
   static int flashCount;
}
