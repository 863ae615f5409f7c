/**
 * Holds an on/off toggle that may stay on only while the context's level mode reads 1 and its pair
 * mode is not 2. Each validate method applies those two checks in that order, then resets any
 * decoded value outside 0..1 to resolveState's 1. The code, index and mapping hooks grade a
 * proposed value the same way: 3 when pair mode 2 blocks it, 2 when the level blocks it, and 1
 * otherwise. The isAlwaysOn methods report true for any state.
 */
public class DependentToggleSetting extends Setting {
   public static final int MODE_NONE = 0;
   public static final int MODE_ONE = 1;

   public void validateLevelChecks() {
      // state is stored encoded; multiplying by -204978999 decodes it
      if (this.state * -204978999 != 0 && this.context.levelMode.getLevel(-200013) != 1) {
         // For example, a stored 1 with level 0 becomes 0 here, and the pair-mode check below is
         // then skipped because the state is already 0.
         this.state = 0;
      }

      if (this.state * -204978999 != 0 && this.context.pairMode.getMode(785172364) == 2) {
         this.state = 0;
      }

      if (this.state * -204978999 < 0 || this.state * -204978999 > 1) {
         // Only an out-of-range value that passed both checks gets here; for example, a stored 5
         // with level 1 and pair mode 1 is reset to 1.
         this.state = this.resolveState(-1444595548) * -1684335239;
      }

   }

   public void validateLevelChecksArg(int guard) {
      if (this.state * -204978999 != 0 && this.context.levelMode.getLevel(305234385) != 1) {
         this.state = 0;
      }

      if (this.state * -204978999 != 0 && this.context.pairMode.getMode(-992499771) == 2) {
         this.state = 0;
      }

      if (this.state * -204978999 < 0 || this.state * -204978999 > 1) {
         // Same three steps as validateLevelChecks; only the argument passed to each context call
         // differs.
         this.state = this.resolveState(-1447953443) * -1684335239;
      }

   }

   public void validateLevelChecksB() {
      if (this.state * -204978999 != 0 && this.context.levelMode.getLevel(414182044) != 1) {
         this.state = 0;
      }

      if (this.state * -204978999 != 0 && this.context.pairMode.getMode(-1883803559) == 2) {
         this.state = 0;
      }

      if (this.state * -204978999 < 0 || this.state * -204978999 > 1) {
         this.state = this.resolveState(-970497358) * -1684335239;
      }

   }

   public void validateLevelChecksC() {
      if (this.state * -204978999 != 0 && this.context.levelMode.getLevel(800685039) != 1) {
         this.state = 0;
      }

      if (this.state * -204978999 != 0 && this.context.pairMode.getMode(-1625672901) == 2) {
         this.state = 0;
      }

      if (this.state * -204978999 < 0 || this.state * -204978999 > 1) {
         this.state = this.resolveState(-1927403619) * -1684335239;
      }

   }

   public void validateLevelChecksD() {
      if (this.state * -204978999 != 0 && this.context.levelMode.getLevel(424212346) != 1) {
         this.state = 0;
      }

      if (this.state * -204978999 != 0 && this.context.pairMode.getMode(1982640511) == 2) {
         this.state = 0;
      }

      if (this.state * -204978999 < 0 || this.state * -204978999 > 1) {
         this.state = this.resolveState(-2117393074) * -1684335239;
      }

   }

   @Override
   void setState(int value) {
      this.state = value * -1684335239;
   }

   @Override
   void setStateDirect(int value, byte guard) {
      this.state = value * -1684335239;
   }

   @Override
   void setStateValue(int value) {
      this.state = value * -1684335239;
   }

   @Override
   void forceState(int value) {
      this.state = value * -1684335239;
   }

   public int getLevelE(byte guard) {
      return this.state * -204978999;
   }

   public int getLevelF() {
      return this.state * -204978999;
   }

   public int getLevelG() {
      return this.state * -204978999;
   }

   public boolean isAlwaysOn(byte guard) {
      return true;
   }

   public boolean isAlwaysOnB() {
      return true;
   }

   public DependentToggleSetting(int value, Settings context) {
      super(value, context);
   }

   public DependentToggleSetting(Settings context) {
      super(context);
   }

   @Override
   int resolveState(int guard) {
      return 1;
   }

   @Override
   int getMaxState() {
      return 1;
   }

   @Override
   public int getStateCode(int value, int guard) {
      // Pair mode 2 is tested first, so value 1 with pair mode 2 and level 0 gives 3, not 2; value
      // 0 gives 1 whatever the context.
      return value != 0 && this.context.pairMode.getMode(-967247270) == 2 ? 3 : (value != 0 && this.context.levelMode.getLevel(1628147295) != 1 ? 2 : 1);
   }

   @Override
   public int getStateIndex(int value) {
      // Repeats getStateCode's grading, so all three hooks agree for the same value and context.
      return value != 0 && this.context.pairMode.getMode(1798556801) == 2 ? 3 : (value != 0 && this.context.levelMode.getLevel(2088557923) != 1 ? 2 : 1);
   }

   @Override
   public int getMappedState(int value) {
      return value != 0 && this.context.pairMode.getMode(1900380886) == 2 ? 3 : (value != 0 && this.context.levelMode.getLevel(727628450) != 1 ? 2 : 1);
   }
}
