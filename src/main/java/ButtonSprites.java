/**
 * The right end sprite of the text buttons.
 */
public final class ButtonSprites {
   public static AbstractRasterizer rightSprite;
}
