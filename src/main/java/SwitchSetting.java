/**
 * Holds an on/off setting in encoded form. The validate methods keep only decoded 0 or 1 and
 * otherwise reset to resolveState's 1, while getMaxState and the code, index and mapping hooks
 * report 1 for any input. Two static helpers work on a script's int stack: one pushes the client
 * flag as 1 or 0, and the other pops a component id and hands the matching widget and widget group
 * to SceneRegion.handleSceneEntity.
 */
public class SwitchSetting extends Setting {
   public static final int MODE_ACTIVE = 1;
   public static final int MODE_IDLE = 0;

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
      return 1;
   }

   @Override
   public int getStateCode(int value, int guard) {
      return 1;
   }

   public void validateModeD(byte guard) {
      // state is stored encoded; multiplying by -204978999 decodes it
      if (this.state * -204978999 != 1 && this.state * -204978999 != 0) {
         // For example, a decoded 3 or -2 fails both tests and becomes the encoded form of 1.
         this.state = this.resolveState(-1647657102) * -1684335239;
      }

   }

   public void validateModeE() {
      if (this.state * -204978999 != 1 && this.state * -204978999 != 0) {
         this.state = this.resolveState(-1605337327) * -1684335239;
      }

   }

   public int getLevelQ() {
      return this.state * -204978999;
   }

   public int getLevelR(short guard) {
      return this.state * -204978999;
   }

   public int getLevelS() {
      return this.state * -204978999;
   }

   public int getLevelT() {
      return this.state * -204978999;
   }

   public boolean isAlwaysOnC(short guard) {
      return true;
   }

   public boolean isAlwaysOnD() {
      return true;
   }

   public boolean isAlwaysOnE() {
      return true;
   }

   public SwitchSetting(int value, Settings context) {
      super(value, context);
   }

   public SwitchSetting(Settings context) {
      super(context);
   }

   @Override
   int getMaxState() {
      return 1;
   }

   @Override
   public int getStateIndex(int value) {
      return 1;
   }

   @Override
   public int getMappedState(int value) {
      return 1;
   }

   static final void pushClientFlag(ScriptState script, int guard) {
      // Pushes the boolean as 1 or 0 onto the int stack, at the slot just below the grown pointer.
      // The inherited field client hides the class client here, hence the cast.
      script.intStack[(script.stackPointer += 98312473) * -937710807 - 1] = ((client)null).clientFlag ? 1 : 0;
   }

   static final void runAltAction(ScriptState script, byte guard) {
      // The pointer is shrunk first and then read at its decoded value, the slot a push writes to,
      // so this takes the top entry off the stack.
      int componentId = script.intStack[(script.stackPointer -= 98312473) * -937710807];
      ObjectDefinition widget = ComponentScripts.getWidget(componentId, -2110537418);
      // the high 16 bits of the component id select its group
      WidgetGroup group = CameraManager.widgetGroups[componentId >> 16];
      // The widget, its group and the script state are passed on together; this method adds no
      // checks of its own.
      SceneRegion.handleSceneEntity(widget, group, script, (byte)75);
   }
}
