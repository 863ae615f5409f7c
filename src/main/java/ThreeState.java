/**
 * How fast an actor moves along its path: standing, crawling (half speed), walking, running
 * (double speed) or jumping there at once. The code is what the update packets and the step
 * queues carry; the slot picks the actor's animation for the speed from its state animations.
 */
public class ThreeState implements Identifiable {

   public static final ThreeState IDLE = new ThreeState(-1, 0);

   public static final ThreeState CRAWL = new ThreeState(0, 1);

   public static final ThreeState WALK = new ThreeState(1, 2);

   public static final ThreeState RUN = new ThreeState(2, 3);

   public static final ThreeState INSTANT = new ThreeState(127, 4);

   /** The speed a new actor moves at. */
   public static final ThreeState DEFAULT = WALK;

   // The speed code, plain, also as a byte.
   public final int code;
   public final int value;
   public final byte byteValue;

   // Index into the actor's state animations.
   final int slot;

   ThreeState(int code, int slot) {
      this.code = code;
      this.value = code;
      this.byteValue = (byte) code;
      this.slot = slot;
   }

   @Override
   public int getId() {
      return this.code;
   }

   @Override
   public int getId(byte dummy) {
      return this.code;
   }

   /**
    * The index of this speed's animation among the actor's state animations.
    */
   public int getNextValue(int dummy) {
      return this.slot;
   }

   /**
    * Every speed, for lookups by code.
    */
   public static ThreeState[] values(int dummy) {
      return new ThreeState[] {IDLE, CRAWL, WALK, RUN, INSTANT};
   }

   // Script op 231: the first commit has its name only, which does not show its operands or effect.
   static final void runStringCall(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(231);
   }

   // Script op 261: the first commit has its name only, which does not show its operands or effect.
   static final void pushBooleanFlag(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(261);
   }
}
