/**
 * The node that keeps a tile's spot animation in client.spotAnimTable (keyed by x << 16 | y).
 */
public class SpotAnimNode extends Node {

   SpotAnimEntity entity;

   SpotAnimNode(SpotAnimEntity entity) {
      this.entity = entity;
   }

   /**
    * Takes the node out of the table.
    */
   void resetEntity(int unused) {
      this.unlink(unused);
   }
}
