/**
 * The settings of every tile of the loaded region, one byte per plane, x and y. Bit 2 (value 2)
 * on plane 1 marks a bridge: the tile's contents belong one plane lower. Bit 4 marks a tile the
 * path search fills from. configValues holds the six values of the table config.
 */
public class CollisionData {

   public static int[] configValues;

   // The int lists script op 119 (DebugConsole.pushArrayLength) reads by id; nothing in the tree
   // sets it or loads an int list.
   static IntListCache cache;

   // The table script op 221 (TileCoord.popAndLookup) resolves an id in; nothing in the tree sets
   // it.
   static LookupTable entryTable;

   public byte[][][] flags;

   public CollisionData(int planes, int width, int height) {
      this.flags = new byte[planes][width][height];
   }

   /**
    * True for a bridge tile: the flags on plane 1 have bit 2 set. A tile outside the loaded region
    * (as the player's tile is at the login, before his region loads) is none.
    */
   public boolean isBridge(int x, int y, int unused) {
      return this.flags.length > 1 && x >= 0 && y >= 0 && x < this.flags[1].length && y < this.flags[1][x].length && (this.flags[1][x][y] & 2) != 0;
   }

   /**
    * True when the tile of the given plane is seen from viewPlane: under a bridge a tile belongs
    * one plane lower than the plane it is stored on.
    */
   public boolean isTileVisible(int viewPlane, int plane, int x, int y, int unused) {
      int effectivePlane = this.isBridge(x, y, unused) ? plane - 1 : plane;
      return effectivePlane == viewPlane;
   }
   /**
    * True when the tile on the plane being drawn has bit 4 set (a tile the path search fills
    * from), as MapUtil tests the destination tile.
    */
   public boolean checkTile(int x, int y, int unused) {
      return (this.flags[RenderFactory2.currentPlane * -117136075][x][y] & 4) != 0;
   }

   /**
    * Zeroes the flags of every plane, as the region is released.
    */
   public void clear(int unused) {
      for (int plane = 0; plane < this.flags.length; plane++) {
         for (int x = 0; x < this.flags[plane].length; x++) {
            java.util.Arrays.fill(this.flags[plane][x], (byte) 0);
         }
      }
   }

   /**
    * The condition read in the third layout (LayoutMode.ENTRY). The first commit has neither this
    * reader nor the condition class it makes (the other two are ConditionMatcher and PairMatcher),
    * so a file that uses the layout stops here.
    */
   static Condition decodeEntry(RS2Buffer buffer, byte dummy) {
      throw new IllegalStateException("The condition layout CollisionData.decodeEntry is absent from the first commit");
   }
}
