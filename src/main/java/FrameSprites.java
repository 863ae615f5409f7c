/**
 * The mirrored corner sprite of the interface frame.
 */
public final class FrameSprites {
   public static AbstractRasterizer frameCornerMirroredSprite;
}
