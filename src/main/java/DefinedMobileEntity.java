/**
 * The NPC a {@link DynamicModelSlot} spawns for a record with a type id: an NpcEntity that takes its
 * type, footprint and facing through the names the slot uses.
 */
public class DefinedMobileEntity extends NpcEntity {

   public DefinedMobileEntity(Scene scene, int capacity) {
      super(scene, capacity);
   }

   /** Takes the type, its name and its level. */
   public void setDefinition(ActiveFrame definition, int dummy) {
      this.setDefinition(definition, true, true, (byte) 0);
   }

   /** Sets the footprint in tiles. */
   public void setSize(int size, int dummy) {
      this.setRadiusAlt2(size, dummy);
   }

   /** The footprint in tiles. */
   public int getSize(int dummy) {
      return this.getRadius(dummy);
   }

   /** Moves the NPC to the tile at once, on the given plane. */
   public void placeAt(int plane, int x, int y, boolean jump, int size, int dummy) {
      this.teleportTo(plane, x, y, jump, size, dummy);
   }

   /** Faces the given angle at once. */
   public void setOrientation(int yaw, boolean force, int dummy) {
      this.setYawTargetAlt7(yaw, force, dummy);
   }
}
