/**
 * The left end sprite of the text buttons.
 */
public final class SpriteHolder {
   public static AbstractRasterizer leftSprite;
}
