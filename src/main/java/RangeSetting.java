/**
 * Under the level names (getMaxLevel, getDefaultLevel, the clampLevelRange methods) max and
 * default are both 0, yet clamping accepts 0..4. Only negative values or values above 4 are reset
 * to 0. Under the state names (resolveState, getMaxState, the validateRange methods) the range is
 * 1..3 and the default 3 or 2.
 */
public class RangeSetting extends Setting {
   public static final int SPECIAL_THIRD = 3;
   public static final int SPECIAL_SECOND = 2;
   public static final int SPECIAL_FIRST = 1;
   public static final int RANGE_ONE = 1;
   public static final int RANGE_FOUR = 4;
   public static final int RANGE_THREE = 3;
   public static final int RANGE_TWO = 2;
   public static final int RANGE_ZERO = 0;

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
      // Fallback for the validateRange methods: 3 when the shared settings report enabled, 2
      // otherwise.
      return this.context.getSettings(1794060581).isEnabled(400874885) ? 3 : 2;
   }

   @Override
   int getStateCode(int value, int guard) {
      // Reports 1 for every value, unlike resolveState, which consults the settings.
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
         // For example, a stored 0 or 4 fails, and the state becomes the encoded form of 3 or 2
         // from resolveState.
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
      // False only for codes 1 and 7; for example, 0 or 3 give true.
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

   public RangeSetting(int value, Settings context) {
      super(value, context);
   }

   public RangeSetting(Settings context) {
      super(context);
   }

   @Override
   int getMaxState() {
      // Reads the same enabled check as resolveState, so the maximum and the fallback are always
      // the same number.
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

   public void clampLevelRange(int dummy) {
      if (state * -204978999 < 0 || -204978999 * state > 4) {
         // getMaxLevel returns 0, whose encoded form is also 0, since 0 times any factor is 0.
         state = getMaxLevel(-735287214) * -1684335239;
      }
   }

   @Override
   int getMaxLevel(int dummy) {
      return RangeSetting.RANGE_ZERO;
   }

   @Override
   int getChoiceCount(int dummy, int dummy2) {
      return 1;
   }

   @Override
   void setLevelWithFlag(int value, byte flag) {
      state = -1684335239 * value;
   }

   public int getLevelAt(int index) {
      return state * -204978999;
   }

   @Override
   int getDefaultLevel() {
      return RangeSetting.RANGE_ZERO;
   }

   @Override
   int getChoiceCountAlt(int dummy) {
      return 1;
   }

   public int getLevel() {
      return state * -204978999;
   }

   @Override
   void setLevel(int value) {
      // The level setters do no range check, so a value such as 9 persists until one of the
      // clampLevelRange methods runs.
      state = -1684335239 * value;
   }

   public void clampLevelRangeAgain() {
      if (state * -204978999 < 0 || -204978999 * state > 4) {
         state = getMaxLevel(-1175441360) * -1684335239;
      }
   }

   @Override
   void setLevelFromUpdate(int value) {
      state = -1684335239 * value;
   }

   public void clampLevelRangeOnce() {
      if (state * -204978999 < 0 || -204978999 * state > 4) {
         // Same clamp as clampLevelRange; only the argument passed to getMaxLevel differs.
         state = getMaxLevel(-1100742705) * -1684335239;
      }
   }

   public void clampLevelRangeTwice() {
      if (state * -204978999 < 0 || -204978999 * state > 4) {
         state = getMaxLevel(-1588823816) * -1684335239;
      }
   }

   @Override
   void setLevelFromInput(int value) {
      state = -1684335239 * value;
   }

   public int getLevelValue() {
      return state * -204978999;
   }

   public int getLevelCurrent() {
      return state * -204978999;
   }

   @Override
   int getChoiceCountOther(int dummy) {
      return 1;
   }

   public static IdEntry findEntryById(int targetId, int dummy) {
      IdEntry[] entries = IdEntries.getAll(-1530906590);
      for (int i = 0; i < entries.length; i++) {
         IdEntry entry = entries[i];
         // Each entry's id field is multiplied by -1801511945 before the comparison; the first
         // match in array order is returned.
         if (entry.id * -1801511945 == targetId) {
            return entry;
         }
      }
      // Reached when the array is empty or no id matches.
      return null;
   }
}
