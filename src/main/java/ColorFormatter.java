/**
 * Colour helpers for text: the colour tags that open a coloured run in chat and menu text, and the
 * shared 65536-entry table that turns packed HSL colours into RGB.
 */
public final class ColorFormatter {
   /** Packed HSL (hue and saturation in the top 9 bits, lightness in the low 7) to opaque RGB. */
   static int[] colorTable;
   /** Users of sharedArrayA, times -1239674265. */
   static int sharedCountA;
   /** Users of the second shared array, times -1527443985. */
   static int sharedCountB;
   static int[] sharedArrayA;

   static {
      SoundEffectManager.buildColorTable(0);
   }

   /** The tag that starts text drawn in the given RGB colour. */
   public static String toColorTag(int rgb, int dummy) {
      return "<col=" + Integer.toHexString(rgb) + ">";
   }

   // Script op 117: the first commit does not have its body.
   static final void handleOp117(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(117);
   }
}
