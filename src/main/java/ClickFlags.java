/**
 * Reads the parts of a component's 24-bit settings word.
 */
public final class ClickFlags {
   /** Bits 11 to 17: the kinds of thing the component can be used on; 0 when it is no target. */
   public static int getTargetMask(int settings, int dummy) {
      return settings >> 11 & 0x7f;
   }
}
