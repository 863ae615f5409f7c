/**
 * A spawn the server announced for a tile that is not built yet; its key packs the plane (bits
 * 28-29), local y (bits 14-27) and local x (bits 0-13) of the tile.
 */
public class PendingSpawn extends Node {

   /**
    * Drops the spawn from client.spawnList.
    */
   void resetEntity(int unused) {
      this.unlink(unused);
   }
}
