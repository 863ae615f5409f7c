/**
 * Colours of menu text, kept encoded (read times -615964553).
 */
public final class MenuColors {
   public static int targetColor;
}
