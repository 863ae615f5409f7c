/**
 * One rectangle of a world-map region: a rectangle of world tiles on one level and the rectangle
 * of the map it is drawn at. A point converts between the two by its offset in the rectangle,
 * scaled when the two differ in size.
 */
public class RegionShape extends Node {
   /** The level of the world rectangle. */
   int level;
   int worldMinX;
   int worldMinY;
   int worldMaxX;
   int worldMaxY;
   /** The map rectangle's bounds, kept encoded as the region reads them. */
   public int minX;
   public int minY;
   public int maxX;
   public int maxY;

   /** The world rectangle on level, then the map rectangle; each pair is low corner, high corner. */
   public RegionShape(int level, int worldMinX, int worldMinY, int worldMaxX, int worldMaxY, int mapMinX, int mapMinY, int mapMaxX, int mapMaxY) {
      this.level = level;
      this.worldMinX = worldMinX;
      this.worldMinY = worldMinY;
      this.worldMaxX = worldMaxX;
      this.worldMaxY = worldMaxY;
      this.minX = mapMinX * 1640106629;
      this.minY = mapMinY * -888242395;
      this.maxX = mapMaxX * -1003149643;
      this.maxY = mapMaxY * -496129157;
   }

   int mapMinX() {
      return this.minX * 1737383501;
   }

   int mapMinY() {
      return this.minY * -1937668947;
   }

   int mapMaxX() {
      return this.maxX * -1336338531;
   }

   int mapMaxY() {
      return this.maxY * 95910835;
   }

   /** True when the map point (x, y) lies in the map rectangle. */
   public boolean containsPosition(int x, int y, int dummy) {
      return x >= this.mapMinX() && x <= this.mapMaxX() && y >= this.mapMinY() && y <= this.mapMaxY();
   }

   /** True when the world tile (x, y), on any level, lies in the world rectangle. */
   public boolean containsCoord(int x, int y, int dummy) {
      return x >= this.worldMinX && x <= this.worldMaxX && y >= this.worldMinY && y <= this.worldMaxY;
   }

   /** True when the world tile (x, y) on the given level lies in the world rectangle. */
   public boolean containsLevelCoord(int level, int x, int y, short dummy) {
      return level == this.level && this.containsCoord(x, y, 1099776);
   }

   /** Writes the world tile of map point (x, y) as level, x, y into values. */
   public void writeCoord(int x, int y, int[] values, int dummy) {
      values[0] = this.level;
      values[1] = scale(x - this.mapMinX(), this.mapMaxX() - this.mapMinX(), this.worldMaxX - this.worldMinX) + this.worldMinX;
      values[2] = scale(y - this.mapMinY(), this.mapMaxY() - this.mapMinY(), this.worldMaxY - this.worldMinY) + this.worldMinY;
   }

   /** Writes the map point of world tile (x, y) as x, y into values. */
   public void writePosition(int x, int y, int[] values, int dummy) {
      values[0] = scale(x - this.worldMinX, this.worldMaxX - this.worldMinX, this.mapMaxX() - this.mapMinX()) + this.mapMinX();
      values[1] = scale(y - this.worldMinY, this.worldMaxY - this.worldMinY, this.mapMaxY() - this.mapMinY()) + this.mapMinY();
   }

   /** offset, given in a span of from, moved to a span of to; unchanged when the spans match. */
   static int scale(int offset, int from, int to) {
      return from == to || from == 0 ? offset : offset * to / from;
   }
}
