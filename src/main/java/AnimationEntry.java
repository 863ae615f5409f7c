/**
 * One of the client's six request slots, reset to fresh entries at each login. Also holds the
 * bottom sprite of the interface frame.
 */
public class AnimationEntry {
   /** The bottom edge sprite of the interface frame. */
   public static AbstractRasterizer frameBottomSprite;
}
