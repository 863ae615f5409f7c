/**
 * The sprites of the interface text-box frame: the left and right edges, the corner and the
 * mirrored corner (the bottom edge is AnimationEntry.frameBottomSprite).
 */
public final class FrameSprites {
   public static AbstractRasterizer frameCornerMirroredSprite;
   public static AbstractRasterizer frameLeftSprite;
   public static AbstractRasterizer frameRightSprite;
   public static AbstractRasterizer frameCornerSprite;
}
