/**
 * The figure a {@link DynamicModelSlot} spawns for a record with no type id: a Player that wears a
 * given appearance and is placed and turned through the names the slot uses.
 */
public class BasicMobileEntity extends Player {

   public BasicMobileEntity(Scene scene, int capacity) {
      super(scene);
   }

   /** Wears the given appearance. */
   public void applyConfig(PlayerAppearance config, byte dummy) {
      this.appearance = config;
   }

   /** Stands on tile (x, y) at once. */
   public void moveTo(int x, int y, byte dummy) {
      this.setPosition(x, y, dummy);
   }

   /** Faces the given angle at once. */
   public void setOrientation(int yaw, boolean force, int dummy) {
      this.setYawTargetAlt7(yaw, force, dummy);
   }
}
