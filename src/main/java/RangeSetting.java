public class RangeSetting extends Setting {
   /**
    * Valid decoded states are 1 to 3, so 0 counts as out of range here.
    */
   public static final int SPECIAL_THIRD = 3;
   public static final int SPECIAL_SECOND = 2;
   public static final int SPECIAL_FIRST = 1;

   @Override
   void setStateValue(int value) {
      this.state = value * -1684335239;
   }

   @Override
   void forceState(int value) {
      this.state = value * -1684335239;
   }

   @Override
   int resolveState(int guard) {
      // The default is 3 when the settings flag is enabled, otherwise 2. getMaxState uses the same
      // rule.
      return this.context.getSettings(1794060581).isEnabled(400874885) ? 3 : 2;
   }

   @Override
   int getStateCode(int value, int guard) {
      // Always 1 whatever the input, as are getStateIndex and getMappedState.
      return 1;
   }

   @Override
   void setState(int value) {
      this.state = value * -1684335239;
   }

   @Override
   void setStateDirect(int value, byte guard) {
      this.state = value * -1684335239;
   }

   public int getLevelH(byte guard) {
      return this.state * -204978999;
   }

   public int getLevelI() {
      return this.state * -204978999;
   }

   public void validateRangeA() {
      // state is stored encoded; multiplying by -204978999 decodes it
      if (this.state * -204978999 < 1 || this.state * -204978999 > 3) {
         this.state = this.resolveState(-715645523) * -1684335239;
      }

   }

   public void validateRangeB(int guard) {
      if (this.state * -204978999 < 1 || this.state * -204978999 > 3) {
         this.state = this.resolveState(-1624137392) * -1684335239;
      }

   }

   public void validateRangeC() {
      if (this.state * -204978999 < 1 || this.state * -204978999 > 3) {
         this.state = this.resolveState(-1979262756) * -1684335239;
      }

   }

   public static boolean isNotSpecialCode(int code, int guard) {
      // False only for codes 1 and 7. Every other code, including negatives, gives true.
      return code != 1 && code != 7;
   }

   public int getLevelL() {
      return this.state * -204978999;
   }

   public int getLevelM() {
      return this.state * -204978999;
   }

   public int getLevelJ() {
      return this.state * -204978999;
   }

   public int getLevelK() {
      return this.state * -204978999;
   }

   public RangeSetting(int value, GameContext context) {
      super(value, context);
   }

   public RangeSetting(GameContext context) {
      super(context);
   }

   @Override
   int getMaxState() {
      return this.context.getSettings(1794060581).isEnabled(400874885) ? 3 : 2;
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
