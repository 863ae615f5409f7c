/**
 * Keeps a two-valued setting whose state field is held in encoded form: each setter stores value
 * times -1684335239, and each getter multiplies by -204978999 to return the plain value. The three
 * validate methods accept only decoded 0 or 1 and otherwise substitute the encoded result of
 * resolveState. getMaxState and the code, index and mapping hooks report 1 for any input.
 */
public class BinarySetting extends Setting {
   public static final int MODE_ZERO = 0;
   public static final int MODE_ONE_B = 1;

   @Override
   void setStateValue(int value) {
      this.state = value * -1684335239;
   }

   @Override
   void forceState(int value) {
      this.state = value * -1684335239;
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
   int resolveState(int guard) {
      // All three validate methods use this as their fallback, so any out-of-range state ends as
      // 1.
      return 1;
   }

   @Override
   int getStateCode(int value, int guard) {
      return 1;
   }

   public int getLevelN(short guard) {
      return this.state * -204978999;
   }

   public void validateModeOrZero(int guard) {
      // state is stored encoded; multiplying by -204978999 decodes it
      if (this.state * -204978999 != 1 && this.state * -204978999 != 0) {
         // A decoded 2 or -1 fails both tests and is replaced by the encoded form of 1.
         this.state = this.resolveState(-1065042125) * -1684335239;
      }

   }

   public void validateModeB() {
      if (this.state * -204978999 != 1 && this.state * -204978999 != 0) {
         this.state = this.resolveState(-1295304706) * -1684335239;
      }

   }

   public void validateModeC() {
      if (this.state * -204978999 != 1 && this.state * -204978999 != 0) {
         this.state = this.resolveState(-1480047750) * -1684335239;
      }

   }

   public int getLevelO() {
      return this.state * -204978999;
   }

   public int getLevelP() {
      return this.state * -204978999;
   }

   public BinarySetting(int value, Settings context) {
      super(value, context);
   }

   public BinarySetting(Settings context) {
      super(context);
   }

   @Override
   int getMaxState() {
      return 1;
   }

   @Override
   int getStateIndex(int value) {
      return 1;
   }

   @Override
   int getMappedState(int value) {
      return 1;
   }
}
