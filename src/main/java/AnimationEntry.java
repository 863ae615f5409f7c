/**
 * One of the client's six request slots, reset to fresh entries at each login. Also holds the
 * bottom sprite of the interface frame.
 */
public class AnimationEntry {
   /** The bottom edge sprite of the interface frame. */
   public static AbstractRasterizer frameBottomSprite;

   // Script op 720: the first commit has its name only, which does not show its operands or effect.
   static final void lookupMappedValue(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(720);
   }

   // Category 7 of KeyedEntryTable.getCategory: the tree shows no more of it, so no code is in it.
   static boolean isSpecialOpcode(int code, byte unused) {
      return false;
   }
}
