/**
 * The canvas width, kept encoded (read times 759890095).
 */
public final class CanvasSize {
   public static int width;
}
