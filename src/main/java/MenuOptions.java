/**
 * Menu switches: whether the extra (examine and debug) options are shown, and whether tooltips are.
 */
public final class MenuOptions {
   public static boolean showExtraOptions;
   public static boolean tooltipsEnabled;
}
