/**
 * The camera's low zoom limit, saved while a cutscene overrides it.
 */
public final class ZoomBackup {
   public static short zoomLow;
}
