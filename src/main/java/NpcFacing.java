/**
 * The way an NPC type faces when a region's NPC file spawns it (SceneRegion.loadDynamicObjects):
 * one of the eight compass octants, 0 to 7, each 2048 of the 16384 angle units the actors turn by.
 */
public class NpcFacing {
   /** Octant 0, the facing of a type that names none. */
   static final NpcFacing DEFAULT = new NpcFacing(0);

   final int direction;

   NpcFacing(int direction) {
      this.direction = direction;
   }

   /** The facing in effect; the tree shows no more of it, so the facing itself. */
   NpcFacing resolve(int unused) {
      return this;
   }

   /** The octant, 0 to 7. */
   int getDirection(byte unused) {
      return this.direction;
   }
}
