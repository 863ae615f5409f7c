/**
 * One of the eight compass steps an actor takes between two tiles, by the 3-bit id the update
 * packets carry: 0 north, 1 south-west, 2 west, 3 south, 4 east, 5 south-east, 6 north-east and
 * 7 north-west (the order NpcEntity.appendWalkStep steps by). dx and dy are the tile offsets of
 * the step.
 */
public class Direction2 implements Identifiable {

   public static final Direction2 NORTH = new Direction2(0, 0, 1);
   public static final Direction2 SOUTH_WEST = new Direction2(1, -1, -1);
   public static final Direction2 WEST = new Direction2(2, -1, 0);
   public static final Direction2 SOUTH = new Direction2(3, 0, -1);
   public static final Direction2 EAST = new Direction2(4, 1, 0);
   public static final Direction2 SOUTH_EAST = new Direction2(5, 1, -1);
   public static final Direction2 NORTH_EAST = new Direction2(6, 1, 1);
   public static final Direction2 NORTH_WEST = new Direction2(7, -1, 1);

   public final int id;
   public final int dx;
   public final int dy;

   // The id again, stored multiplied by 1810218149 and read with 976997165 (appendWalkStep).
   int index;

   Direction2(int id, int dx, int dy) {
      this.id = id;
      this.dx = dx;
      this.dy = dy;
      this.index = id * 1810218149;
   }

   @Override
   public int getId() {
      return this.id;
   }

   @Override
   public int getId(byte dummy) {
      return this.id;
   }

   /**
    * All eight steps in id order.
    */
   public static Direction2[] values() {
      return new Direction2[] {NORTH, SOUTH_WEST, WEST, SOUTH, EAST, SOUTH_EAST, NORTH_EAST, NORTH_WEST};
   }

   /**
    * Same as values(); the name the NPC update reads the table by.
    */
   public static Direction2[] getSlot(short dummy) {
      return values();
   }

   // Script op 227: the first commit has its name only, which does not show its operands or effect.
   static final void openWidgetB(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(227);
   }

   // Script op 611: the first commit has its name only, which does not show its operands or effect.
   static final void openWidgetA(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(611);
   }
}
