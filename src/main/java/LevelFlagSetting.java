/**
 * Holds a level setting with range 0..5 and default 2, plus two booleans. flagA is a plain switch
 * written by the setFlag methods and read by the isFlagEnabled methods. flagB is set by
 * resolveState and getMaxState and cleared by every state setter as it stores the encoded value.
 */
public class LevelFlagSetting extends Setting {
   /**
    * Starts true and changes only through setFlagA, setFlagB, setFlagC or setFlagD.
    */
   boolean flagA = true;
   public boolean flagB = false;
   static GlyphFont glyphFont;

   boolean isFlagEnabledC() {
      return this.flagA;
   }

   boolean isFlagEnabledD() {
      return this.flagA;
   }

   boolean isFlagEnabledE() {
      return this.flagA;
   }

   boolean isFlagEnabledF() {
      return this.flagA;
   }

   boolean isFlagEnabled() {
      return this.flagA;
   }

   boolean isFlagEnabledB(int guard) {
      return this.flagA;
   }

   @Override
   void setStateDirect(int value, byte guard) {
      this.flagB = false;
      // Clearing flagB here means it reads false after any setter until resolveState or
      // getMaxState runs again.
      this.state = value * -1684335239;
   }

   public int getLevelC() {
      return this.state * -204978999;
   }

   public int getLevelD() {
      return this.state * -204978999;
   }

   public int getLevelB(byte guard) {
      return this.state * -204978999;
   }

   public int getLevel() {
      return this.state * -204978999;
   }

   public int getFlag(short guard) {
      return this.state * -204978999;
   }

   public boolean isAlwaysEnabled(int guard) {
      return true;
   }

   public void clampLevel(int guard) {
      // state is stored encoded; multiplying by -204978999 decodes it
      if (this.state * -204978999 < 0 || this.state * -204978999 > 5) {
         // A decoded 6 or -1 is replaced by 2. Because the state is written directly rather than
         // through a setter, flagB stays true after this reset until the next setter call.
         this.state = this.resolveState(-1669433656) * -1684335239;
      }

   }

   public void clampLevelNoArg() {
      if (this.state * -204978999 < 0 || this.state * -204978999 > 5) {
         this.state = this.resolveState(-799830680) * -1684335239;
      }

   }

   @Override
   void setState(int value) {
      this.flagB = false;
      this.state = value * -1684335239;
   }

   public void setFlagA(boolean enabled, int guard) {
      this.flagA = enabled;
   }

   public void setFlagC(boolean enabled) {
      this.flagA = enabled;
   }

   @Override
   void forceState(int value) {
      this.flagB = false;
      this.state = value * -1684335239;
   }

   @Override
   void setStateValue(int value) {
      this.flagB = false;
      this.state = value * -1684335239;
   }

   public void setFlagD(boolean enabled) {
      this.flagA = enabled;
   }

   @Override
   int resolveState(int guard) {
      this.flagB = true;
      return 2;
   }

   @Override
   public int getStateCode(int value, int guard) {
      // Only value 3 can yield 3, and only when the settings source lacks the key "jagdx"; every
      // other case yields 2.
      return value == 3 && !NameListEntry.getSettingsSource(-415672227).hasKey("jagdx", (byte)-45) ? 3 : 2;
   }

   @Override
   public int getStateIndex(int value) {
      return value == 3 && !NameListEntry.getSettingsSource(1891361981).hasKey("jagdx", (byte)-56) ? 3 : 2;
   }

   @Override
   public int getMappedState(int value) {
      return value == 3 && !NameListEntry.getSettingsSource(-1047747973).hasKey("jagdx", (byte)-9) ? 3 : 2;
   }

   @Override
   int getMaxState() {
      this.flagB = true;
      return 2;
   }

   public void setFlagB(boolean enabled) {
      this.flagA = enabled;
   }

   public LevelFlagSetting(int value, Settings context) {
      super(value, context);
   }

   public LevelFlagSetting(Settings context) {
      super(context);
   }
}
