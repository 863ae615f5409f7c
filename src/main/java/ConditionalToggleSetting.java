/**
 * Holds an on/off toggle whose allowed value depends on shared context: the flag mode level must
 * be 3 or 5, and the count from context.getSettings must be at least 2. If either fails, the
 * validate methods force the state to 0. getStateCode, getStateIndex and getMappedState apply the
 * same rule to a proposed value, giving 1 when it is allowed and 3 when it is not. Static helpers
 * serve scripts: one writes an entity's overhead text to the object stack, one passes text to
 * NewsLoader.callJs under the name "openjs", and one flushes a node from DisplayMode2.getOrCreate.
 */
public class ConditionalToggleSetting extends Setting {
   static final int MODE_DISABLED = 0;
   public static final int MODE_ENABLED = 1;

   @Override
   int resolveState(int guard) {
      int flagLevel = this.context.flagMode.getLevelB((byte)-88);
      return flagLevel != 3 && flagLevel != 5 ? 0 : 0;
   }

   @Override
   int getStateCode(int value, int guard) {
      // Turning the toggle off is accepted as code 1 before the context is consulted.
      if (value == 0) {
         return 1;
      } else if (this.context.getSettings(1794060581).getCount(-1509923033) < 2) {
         // The count is checked before the flag level, so a count of 1 yields 3 even at level 3.
         return 3;
      } else {
         int flagLevel = this.context.flagMode.getLevelB((byte)-68);
         // With enough entries, level 3 or 5 gives 1 and any other level gives 3; for example,
         // level 4 gives 3.
         return flagLevel != 3 && flagLevel != 5 ? 3 : 1;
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

   public int getLevelU() {
      return this.state * -204978999;
   }

   public void validateModeF() {
      int flagLevel = this.context.flagMode.getLevelB((byte)-113);
      if (3 != flagLevel && flagLevel != 5) {
         // Both context checks run before the range test, so even a stored 1 drops to 0 when
         // either fails; 0 needs no encoding, since 0 times any factor is 0.
         this.state = 0;
      }

      if (this.context.getSettings(1794060581).getCount(-1509923033) < 2) {
         this.state = 0;
      }

      // state is stored encoded; multiplying by -204978999 decodes it
      if (this.state * -204978999 != 0 && 1 != this.state * -204978999) {
         // Reached only for a decoded value outside 0..1, such as 2, that survived both checks.
         this.state = this.resolveState(-847644824) * -1684335239;
      }

   }

   public void validateModeG(int guard) {
      int flagLevel = this.context.flagMode.getLevelB((byte)-7);
      if (3 != flagLevel && flagLevel != 5) {
         this.state = 0;
      }

      if (this.context.getSettings(1794060581).getCount(-1509923033) < 2) {
         this.state = 0;
      }

      if (this.state * -204978999 != 0 && 1 != this.state * -204978999) {
         this.state = this.resolveState(-1726556165) * -1684335239;
      }

   }

   public int getLevelV() {
      return this.state * -204978999;
   }

   public void validateModeH() {
      int flagLevel = this.context.flagMode.getLevelB((byte)-64);
      if (3 != flagLevel && flagLevel != 5) {
         this.state = 0;
      }

      if (this.context.getSettings(1794060581).getCount(-1509923033) < 2) {
         this.state = 0;
      }

      if (this.state * -204978999 != 0 && 1 != this.state * -204978999) {
         this.state = this.resolveState(-1358980306) * -1684335239;
      }

   }

   @Override
   int getMaxState() {
      int flagLevel = this.context.flagMode.getLevelB((byte)-98);
      return 3 != flagLevel && flagLevel != 5 ? 0 : 0;
   }

   @Override
   int getStateIndex(int value) {
      if (value == 0) {
         return 1;
      } else if (this.context.getSettings(1794060581).getCount(-1509923033) < 2) {
         return 3;
      } else {
         int flagLevel = this.context.flagMode.getLevelB((byte)-118);
         return flagLevel != 3 && flagLevel != 5 ? 3 : 1;
      }
   }

   @Override
   int getMappedState(int value) {
      if (value == 0) {
         return 1;
      } else if (this.context.getSettings(1794060581).getCount(-1509923033) < 2) {
         return 3;
      } else {
         int flagLevel = this.context.flagMode.getLevelB((byte)-42);
         return flagLevel != 3 && flagLevel != 5 ? 3 : 1;
      }
   }

   public int getLevelW(int guard) {
      return this.state * -204978999;
   }

   @Override
   void forceState(int value) {
      this.state = value * -1684335239;
   }

   @Override
   void setStateValue(int value) {
      this.state = value * -1684335239;
   }

   public ConditionalToggleSetting(int value, Settings context) {
      super(value, context);
   }

   public ConditionalToggleSetting(Settings context) {
      super(context);
   }

   static final void pushOptionalString(ScriptState script, int guard) {
      OverheadText overhead = script.activeEntity.getOverheadText((byte)2);
      if (overhead == null) {
         // Even when the entity has no overhead text, the slot still gets a value, the empty
         // string.
         script.objectStack[(script.objectStackSize -= 46848683) * 639741949 - 1] = "";
      } else {
         script.objectStack[(script.objectStackSize -= 46848683) * 639741949 - 1] = overhead.getText((byte)82);
      }

   }

   static boolean matchesOpenJs(String text, int value, byte guard) {
      return NewsLoader.callJs(text, value, "openjs", 45906159);
   }

   public static void queueOutgoing(int id, int guard) {
      KeyedNode record = DisplayMode2.getOrCreate(8, id);
      // The node comes from DisplayMode2.getOrCreate with key 8 and the given id and is flushed at
      // once.
      record.flush(709017955);
   }
}
