/**
 * Holds a no/yes setting (0 or 1) that defaults to yes through resolveState. Every gating answer
 * is 1, so applyState always writes. The normalize methods set a decoded value outside 0..1 back
 * to 1. The class also pushes a clan member count for the script engine.
 */
public class YesNoControl extends ModeControl {
   public static final int STATE_YES = 1;
   public static final int STATE_NO = 0;
   public static EntryTable entryTable;

   @Override
   int getMaxState() {
      return 1;
   }

   public YesNoControl(int value, Settings owner) {
      super(value, owner);
   }

   public YesNoControl(Settings owner) {
      super(owner);
   }

   @Override
   int resolveState(int check) {
      return 1;
   }

   @Override
   int getStateCode(int value, int check) {
      return 1;
   }

   @Override
   void setStateDirect(int value, byte check) {
      this.state = -1684335239 * value;
   }

   @Override
   void setStateValue(int value) {
      this.state = -1684335239 * value;
   }

   @Override
   void forceState(int value) {
      this.state = -1684335239 * value;
   }

   @Override
   int getStateIndex(int check) {
      return 1;
   }

   @Override
   int getMappedState(int check) {
      return 1;
   }

   @Override
   void setState(int value) {
      this.state = -1684335239 * value;
   }

   public void normalizeStateJ(int check) {
      // A stored value decoding to 7 is neither 1 nor 0, so it becomes 1; a value of 0 or 1 is
      // left as it is.
      if(this.state * -204978999 != 1 && -204978999 * this.state != 0) {
         this.state = this.resolveState(-1811114594) * -1684335239;
      }

   }

   public int getValueI() {
      return this.state * -204978999;
   }

   public void normalizeStateK() {
      if(this.state * -204978999 != 1 && -204978999 * this.state != 0) {
         this.state = this.resolveState(-1568566895) * -1684335239;
      }

   }

   public void normalizeStateL() {
      if(this.state * -204978999 != 1 && -204978999 * this.state != 0) {
         this.state = this.resolveState(-928376952) * -1684335239;
      }

   }

   public int getValueJ(byte check) {
      return this.state * -204978999;
   }

   /**
    * Grows the script stack by one slot and writes into it the member count when client.clanName
    * is set, or 0 otherwise, so the caller always gets exactly one value to pop.
    */
   static final void pushClientValue(ScriptState script, int check) {
      if(client.clanName != null) {
         script.intStack[(script.stackPointer += 98312473) * -937710807 - 1] = 845314169 * ClanChat.memberCount;
      } else {
         script.intStack[(script.stackPointer += 98312473) * -937710807 - 1] = 0;
      }

   }
}
