/**
 * The camera's high zoom limit, saved while a cutscene overrides it.
 */
public final class ViewportBackup {
   public static short zoomHigh;
}
