/**
 * One stack of items lying on a tile, linked into its tile's pile: the item id and the quantity.
 */
public class PileItem extends Node {

   /** The item id, stored multiplied by 1402203529 and read back with -393176903. */
   public int posX;
   /** The quantity, stored multiplied by 1812165705 and read back with 830127609. */
   public int posY;

   public PileItem(int itemId, int quantity) {
      this.posX = itemId * 1402203529;
      this.posY = quantity * 1812165705;
   }
}
