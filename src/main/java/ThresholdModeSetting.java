/**
 * Holds a three-level mode, 0..2, that may be above 0 only when the value from context.getSettings
 * is at least 245. Every setter and both constructors pass the decoded mode to
 * ConnectionState.resetSlots. The validate methods force 0 below the threshold and reset
 * out-of-range modes to resolveState's default: 2 at or above 245, 0 below. The code, index and
 * mapping hooks report 1 or 3 by the same test, and the hasFullAccess methods return the test
 * itself. Two static helpers push script.frame.value and pop a component id for Occluder.apply.
 */
public class ThresholdModeSetting extends Setting {
   public static final int MODE_HIGH = 2;
   public static final int MODE_MID = 1;
   public static final int MODE_LOW = 0;
   protected static int sharedModeCount;

   @Override
   void setState(int value) {
      // state is stored encoded; multiplying by -204978999 decodes it
      this.state = value * -1684335239;
      // resetSlots receives the plain value just stored, for example 2 for setState(2).
      ConnectionState.resetSlots(this.state * -204978999, (byte)124);
   }

   @Override
   void setStateDirect(int value, byte guard) {
      this.state = value * -1684335239;
      ConnectionState.resetSlots(this.state * -204978999, (byte)76);
   }

   @Override
   void setStateValue(int value) {
      this.state = value * -1684335239;
      ConnectionState.resetSlots(this.state * -204978999, (byte)40);
   }

   @Override
   void forceState(int value) {
      this.state = value * -1684335239;
      ConnectionState.resetSlots(this.state * -204978999, (byte)33);
   }

   @Override
   int resolveState(int guard) {
      // For example, a value of 244 gives 0 and 245 gives 2.
      return this.context.getSettings(1794060581).getValue(-1835916924) >= 245 ? 2 : 0;
   }

   @Override
   public int getStateCode(int value, int guard) {
      return this.context.getSettings(1794060581).getValue(-1797260332) >= 245 ? 1 : 3;
   }

   @Override
   public int getStateIndex(int value) {
      return this.context.getSettings(1794060581).getValue(-1441279722) >= 245 ? 1 : 3;
   }

   @Override
   public int getMappedState(int value) {
      return this.context.getSettings(1794060581).getValue(-1583362335) >= 245 ? 1 : 3;
   }

   @Override
   int getMaxState() {
      return this.context.getSettings(1794060581).getValue(-1609708548) >= 245 ? 2 : 0;
   }

   public int getModeValue(byte guard) {
      return this.state * -204978999;
   }

   public int getModeRaw() {
      return this.state * -204978999;
   }

   public int getModeRaw2() {
      return this.state * -204978999;
   }

   public void validateMode() {
      if (this.context.getSettings(1794060581).getValue(-1463525754) < 245) {
         // This runs before the range test, so below 245 even a valid 1 or 2 becomes 0; both
         // writes in the validate methods go straight to the field, so resetSlots is not called
         // for them.
         this.state = 0;
      }

      if (this.state * -204978999 < 0 || this.state * -204978999 > 2) {
         // Reached only with a decoded mode outside 0..2, such as 3, which becomes 2 or 0
         // depending on the threshold.
         this.state = this.resolveState(-1015534714) * -1684335239;
      }

   }

   public void validateModeByte(byte guard) {
      if (this.context.getSettings(1794060581).getValue(-1992267464) < 245) {
         this.state = 0;
      }

      if (this.state * -204978999 < 0 || this.state * -204978999 > 2) {
         this.state = this.resolveState(-1423673014) * -1684335239;
      }

   }

   public void validateModeAlt() {
      if (this.context.getSettings(1794060581).getValue(-2050228308) < 245) {
         this.state = 0;
      }

      if (this.state * -204978999 < 0 || this.state * -204978999 > 2) {
         this.state = this.resolveState(-1015042352) * -1684335239;
      }

   }

   public boolean hasFullAccess() {
      return this.context.getSettings(1794060581).getValue(-1614277851) >= 245;
   }

   public boolean hasFullAccessB() {
      return this.context.getSettings(1794060581).getValue(-1394458095) >= 245;
   }

   public boolean hasFullAccessC() {
      return this.context.getSettings(1794060581).getValue(-1324464639) >= 245;
   }

   public boolean hasFullAccessD() {
      return this.context.getSettings(1794060581).getValue(-1431935015) >= 245;
   }

   public boolean hasFullAccessForArg(int guard) {
      return this.context.getSettings(1794060581).getValue(-1857905870) >= 245;
   }

   public ThresholdModeSetting(int value, Settings context) {
      super(value, context);
      // Called with the decoded state after the superclass constructor, as each setter does.
      ConnectionState.resetSlots(this.state * -204978999, (byte)66);
   }

   public ThresholdModeSetting(Settings context) {
      super(context);
      ConnectionState.resetSlots(this.state * -204978999, (byte)108);
   }

   static final void pushModeToStack(ScriptState script, int guard) {
      script.intStack[(script.stackPointer += 98312473) * -937710807 - 1] = script.frame.value;
   }

   static final void runStackedAction(ScriptState script, int guard) {
      // Pops the component id; the widget and its group are then handed to Occluder.apply with the
      // script state.
      int componentId = script.intStack[(script.stackPointer -= 98312473) * -937710807];
      ObjectDefinition widget = ComponentScripts.getWidget(componentId, -2103015231);
      // the high 16 bits of the component id select its group
      WidgetGroup group = CameraManager.widgetGroups[componentId >> 16];
      Occluder.apply(widget, group, script, 2082276095);
   }
}
