/**
 * Keeps an off/on toggle (0 or 1) for its Settings owner that can only change while the owner's
 * source control gives a supported source. For an unsupported source, getStateCode, getStateIndex
 * and getMappedState answer 3, which makes ModeControl.applyState skip the write; otherwise they
 * answer 1. The normalize methods switch the toggle off when an assigned source is unsupported and
 * clamp any decoded value outside 0..1 back to resolveState's 0. The isActive and isEnabled checks
 * report source support directly.
 */
public class GatedToggleControl extends ModeControl {
   public static final int STATE_OFF = 0;
   public static final int STATE_ON = 1;

   public GatedToggleControl(Settings owner) {
      super(owner);
   }

   public GatedToggleControl(int value, Settings owner) {
      super(value, owner);
   }

   public void normalizeStateF() {
      if(this.owner.sourceControl.isAssigned(1120775906) && !SourceSupport.isSupported(this.owner.sourceControl.getSource((byte)-17), -24201972)) {
         this.state = 0;
      }

      // This check runs after the source check, so a value zeroed there passes it; a value
      // decoding to 2 or -1 is reset to 0.
      if(-204978999 * this.state < 0 || this.state * -204978999 > 1) {
         this.state = this.resolveState(-1307095930) * -1684335239;
      }

   }

   @Override
   int resolveState(int check) {
      return 0;
   }

   public boolean isActive(int check) {
      return SourceSupport.isSupported(this.owner.sourceControl.getSource((byte)-1), -1462452986);
   }

   @Override
   public int getStateCode(int value, int check) {
      return !SourceSupport.isSupported(this.owner.sourceControl.getSource((byte)-68), 1022021141)?3:1;
   }

   @Override
   void setStateDirect(int value, byte check) {
      this.state = value * -1684335239;
   }

   public int getValueE(int check) {
      return -204978999 * this.state;
   }

   public void normalizeStateG(byte check) {
      if(this.owner.sourceControl.isAssigned(1120775906) && !SourceSupport.isSupported(this.owner.sourceControl.getSource((byte)-20), 1801394839)) {
         this.state = 0;
      }

      if(-204978999 * this.state < 0 || this.state * -204978999 > 1) {
         this.state = this.resolveState(-1821856130) * -1684335239;
      }

   }

   @Override
   public int getStateIndex(int check) {
      return !SourceSupport.isSupported(this.owner.sourceControl.getSource((byte)-72), -845998686)?3:1;
   }

   @Override
   int getMaxState() {
      return 0;
   }

   @Override
   void setState(int value) {
      this.state = value * -1684335239;
   }

   @Override
   public int getMappedState(int check) {
      return !SourceSupport.isSupported(this.owner.sourceControl.getSource((byte)-58), 88409730)?3:1;
   }

   @Override
   void setStateValue(int value) {
      this.state = value * -1684335239;
   }

   public boolean isEnabledA() {
      return SourceSupport.isSupported(this.owner.sourceControl.getSource((byte)-26), -2061782473);
   }

   public boolean isEnabledB() {
      return SourceSupport.isSupported(this.owner.sourceControl.getSource((byte)-99), -294984844);
   }

   public boolean isEnabledC() {
      return SourceSupport.isSupported(this.owner.sourceControl.getSource((byte)-125), 8636621);
   }

   @Override
   void forceState(int value) {
      this.state = value * -1684335239;
   }

   /**
    * Tests whether two boxes, each given as a corner plus a size, overlap. The comparisons are
    * strict, so boxes that only share an edge don't count: x1=0 and width1=10 against x2=10 gives
    * 10 < 10, which is false. The x test runs first, and the y test runs only when it holds.
    */
   public static boolean rectanglesIntersect(int x1, int y1, int width1, int height1, int x2, int y2, int width2, int height2, byte check) {
      return x1 < x2 + width2 && x2 < width1 + x1?y1 < height2 + y2 && y2 < y1 + height1:false;
   }
}
