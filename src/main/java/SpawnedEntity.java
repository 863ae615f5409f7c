/**
 * An interface opened inside a component of another: kept in a table by the parent component's
 * id (the node key), with the id of the interface opened there (tileX, times -505255135) and how
 * it was opened (tileY, times -2078822405; 3 for one that closes with its parent's interface).
 */
public class SpawnedEntity extends Node {
   public int tileX;
   public int tileY;

   public SpawnedEntity(int interfaceId, int type) {
      this.tileX = interfaceId * -505255135;
      this.tileY = type * -2078822405;
   }

   /** False once the entry has been taken out of its table. */
   public boolean isActive(int dummy) {
      return this.previous != null;
   }

   public boolean isLinked(int dummy) {
      return this.previous != null;
   }
}
