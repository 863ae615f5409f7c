/**
 * Keeps a level setting from 0 to 2 for its Settings owner, gated on whether the owner's source
 * control gives a source that SourceSupport accepts. While that source is unsupported,
 * getStateCode, getStateIndex and getMappedState answer 3, so ModeControl.applyState leaves the
 * level untouched; otherwise they answer 1. The normalize methods zero the level when a source is
 * assigned but unsupported, then reset any decoded value outside 0..2 to resolveState's 0, the
 * same value the owner-only constructor starts from.
 */
public class GatedLevelControl extends ModeControl {
   static final int STATE_BOUNDED = 2;
   public static final int STATE_DEFAULT = 0;

   @Override
   void setStateValue(int value) {
      this.state = -1684335239 * value;
   }

   @Override
   int resolveState(int check) {
      return 0;
   }

   public void normalizeStateH(int check) {
      // Both conditions must hold: with no assigned source the current level is kept, and only an
      // assigned, unsupported source zeroes it.
      if(this.owner.sourceControl.isAssigned(1120775906) && !SourceSupport.isSupported(this.owner.sourceControl.getSource((byte)-37), 1778537218)) {
         this.state = 0;
      }

      // Example: a stored value decoding to 3 fails the upper bound and goes back to 0.
      if(-204978999 * this.state < 0 || -204978999 * this.state > 2) {
         this.state = this.resolveState(-1511988046) * -1684335239;
      }

   }

   public int getValueF() {
      return -204978999 * this.state;
   }

   public boolean isActiveB(int check) {
      return !SourceSupport.isSupported(this.owner.sourceControl.getSource((byte)-62), 1941865970)?false:true;
   }

   @Override
   public int getStateCode(int value, int check) {
      return !SourceSupport.isSupported(this.owner.sourceControl.getSource((byte)-40), 1283015270)?3:1;
   }

   @Override
   void setStateDirect(int value, byte check) {
      this.state = -1684335239 * value;
   }

   public int getValueG(int check) {
      return -204978999 * this.state;
   }

   @Override
   int getMaxState() {
      return 0;
   }

   public void normalizeStateI() {
      if(this.owner.sourceControl.isAssigned(1120775906) && !SourceSupport.isSupported(this.owner.sourceControl.getSource((byte)-65), -923640488)) {
         this.state = 0;
      }

      if(-204978999 * this.state < 0 || -204978999 * this.state > 2) {
         this.state = this.resolveState(-657032299) * -1684335239;
      }

   }

   public GatedLevelControl(int value, Settings owner) {
      super(value, owner);
   }

   @Override
   public int getStateIndex(int check) {
      return !SourceSupport.isSupported(this.owner.sourceControl.getSource((byte)-36), 1387257206)?3:1;
   }

   @Override
   void forceState(int value) {
      this.state = -1684335239 * value;
   }

   @Override
   public int getMappedState(int check) {
      return !SourceSupport.isSupported(this.owner.sourceControl.getSource((byte)-106), 513866597)?3:1;
   }

   @Override
   void setState(int value) {
      this.state = -1684335239 * value;
   }

   public GatedLevelControl(Settings owner) {
      super(owner);
   }

   public int getValueH() {
      return -204978999 * this.state;
   }
}
