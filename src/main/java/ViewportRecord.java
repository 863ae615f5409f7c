/**
 * The viewport's zoom and field-of-view limits, saved while a cutscene overrides them (the minimum
 * field of view is kept in SceneLoader.savedShortB).
 */
public final class ViewportRecord {
   public static short savedShortA;
   public static int savedZoomMax;
   public static int savedFovMax;
}
