/**
 * Base class for a small integer setting owned by a Settings object. The state is written only
 * through the scaling multiply and read back through the paired one. Subclasses supply the
 * default, the range and the gating answers, and applyState writes only when getStateCode does not
 * answer 3.
 */
public abstract class ModeControl {
   protected static final int STATE_LOW = 1;
   // stored scaled by -1684335239, read back by multiplying with -204978999
   protected int state;
   public static final int STATE_HIGH = 3;
   protected Settings owner;
   protected static final int STATE_MID = 2;

   abstract void setState(int value);

   ModeControl(int value, Settings owner) {
      this.state = value * -1684335239;
      this.owner = owner;
   }

   abstract int resolveState(int check);

   abstract int getStateCode(int value, int check);

   void applyState(int value, int check) {
      int code = this.getStateCode(value, 1131891404);
      if(code != 3) {
         this.setStateDirect(value, (byte)-20);
      }

   }

   ModeControl(Settings owner) {
      this.owner = owner;
      // This constructor calls resolveState before any subclass constructor body runs; each
      // subclass shown returns a constant, so the default is fixed per type.
      this.state = this.resolveState(-1826384493) * -1684335239;
   }

   abstract void setStateValue(int value);

   abstract int getStateIndex(int check);

   abstract void setStateDirect(int value, byte check);

   abstract int getMappedState(int check);

   abstract void forceState(int value);

   abstract int getMaxState();

   /**
    * Pops one int from the script stack into scaleValue and refreshes the definition through
    * WidgetUpdater. It queues the definition id outward only when packedKeyLow reads -1 and the
    * group does not suppress updates.
    */
   static final void updateScriptState(ObjectDefinition definition, WidgetGroup group, ScriptState script, int check) {
      definition.scaleValue = script.intStack[(script.stackPointer -= 98312473) * -937710807] * -1843322707;
      WidgetUpdater.invalidate(definition, 1584112091);
      if(definition.packedKeyLow * -875927841 == -1 && !group.suppressUpdate) {
         ConditionalToggleSetting.queueOutgoing(definition.definitionId * 34646887, 881517063);
      }

   }
}
