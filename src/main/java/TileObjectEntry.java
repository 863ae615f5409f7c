/**
 * One item lying on a tile: its item id (posX) and its count (posY), linked into the tile's
 * TileObjectList.
 */
public class TileObjectEntry extends Node {

   // Item id; stored multiplied by 1402203529, read with -393176903.
   public int posX;

   // Count; stored multiplied by 1812165705, read with 830127609.
   public int posY;

   public TileObjectEntry() {
   }

   public TileObjectEntry(int itemId, int count) {
      this.posX = itemId * 1402203529;
      this.posY = count * 1812165705;
   }
}
