/**
 * Holds an off/on setting (0 or 1) that defaults to on, because resolveState is 1. Every gating
 * answer is fixed at 1, so applyState always writes. The two reset methods repair a decoded value
 * outside 0..1.
 */
public class OnOffControl extends ModeControl {
   public static final int STATE_FALSE = 0;
   public static final int STATE_TRUE = 1;

   @Override
   int getMappedState(int check) {
      return 1;
   }

   public OnOffControl(int value, Settings owner) {
      super(value, owner);
   }

   @Override
   void setStateDirect(int value, byte check) {
      this.state = value * -1684335239;
   }

   @Override
   int resolveState(int check) {
      return 1;
   }

   @Override
   int getStateCode(int value, int check) {
      return 1;
   }

   public int getValue() {
      return -204978999 * this.state;
   }

   public int getValueAt(int check) {
      return -204978999 * this.state;
   }

   @Override
   int getMaxState() {
      return 1;
   }

   @Override
   int getStateIndex(int check) {
      return 1;
   }

   public void setIfNotDefault(int check) {
      // Only values other than 0 and 1 are touched: a value decoding to 4 becomes 1, the default,
      // while a valid 0 stays off.
      if(1 != this.state * -204978999 && -204978999 * this.state != 0) {
         this.state = this.resolveState(-1157038875) * -1684335239;
      }

   }

   @Override
   void setState(int value) {
      this.state = value * -1684335239;
   }

   @Override
   void forceState(int value) {
      this.state = value * -1684335239;
   }

   @Override
   void setStateValue(int value) {
      this.state = value * -1684335239;
   }

   public void resetIfNotDefault() {
      if(1 != this.state * -204978999 && -204978999 * this.state != 0) {
         this.state = this.resolveState(-1126252381) * -1684335239;
      }

   }

   public OnOffControl(Settings owner) {
      super(owner);
   }
}
