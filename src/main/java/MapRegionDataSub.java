/**
 * When the map region data was last refreshed (milliseconds).
 */
public final class MapRegionDataSub {
   public static long timestamp;
}
