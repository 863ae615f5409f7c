/**
 * The settings of an interface component: a bit set of what the player may do with it, and the
 * mask of what it may be used on as a target. Components hold DEFAULT (nothing allowed) until
 * the server sends settings, which the client keeps per component and slot in
 * client.widgetSettings. settings is stored times 2083707953 (read with -1998914351), targetMask
 * times 1930199221 (read with -1586991715).
 *
 * Bits of settings: 0 the continue option, 1 to 10 the ten menu options, 11 to 17 the target
 * kinds, 18 to 20 the drag depth, 21 using it on a target, 23 the high flag (as FlagSettings,
 * which keeps the same encodings).
 */
public class WidgetSettings extends Node {
   static final WidgetSettings DEFAULT = new WidgetSettings(0, -1);

   public int settings;
   public int targetMask;
   public int slotId;

   WidgetSettings(int settings, int targetMask) {
      this.settings = settings * 2083707953;
      this.targetMask = targetMask * 1930199221;
      this.slotId = this.targetMask;
   }

   int getValue(int unused) {
      return this.settings * -1998914351;
   }

   boolean hasContinueOption(int unused) {
      return (this.getValue(unused) & 1) != 0;
   }

   /**
    * Menu option index (0 to 9) is enabled.
    */
   boolean isScriptEnabled(int index, byte unused) {
      return (this.getValue(0) >> index + 1 & 1) != 0;
   }

   boolean hasEntry(int index, byte unused) {
      return this.isScriptEnabled(index, unused);
   }

   /**
    * The kinds of target this component may be used on.
    */
   int getValueFlags(int unused) {
      return this.getValue(unused) >> 11 & 127;
   }

   /**
    * The target kinds under another name (getValueFlags), as FlagSettings.getBitCount.
    */
   int getBitCount(int unused) {
      return this.getValueFlags(unused);
   }

   boolean isEnabled(int unused) {
      return (this.getValue(unused) >> 20 & 1) != 0;
   }

   boolean canBeTargeted(int unused) {
      return (this.getValue(unused) >> 21 & 1) != 0;
   }

   /**
    * Takes the settings out of client.widgetSettings before a replacement goes in.
    */
   void resetEntity(int unused) {
      this.unlink(unused);
   }

   /** How many parents up a drag of this component moves (bits 18 to 20). */
   int getLevel(int unused) {
      return this.getValue(unused) >> 18 & 7;
   }

   /** Bit 23, as FlagSettings.isHighFlagSetByte. */
   boolean isHighFlagSetByte(byte unused) {
      return (this.getValue(unused) >> 23 & 1) != 0;
   }
}
