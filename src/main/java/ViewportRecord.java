/**
 * The viewport's minimum zoom, saved while a cutscene overrides it.
 */
public final class ViewportRecord {
   public static short savedShortA;
}
