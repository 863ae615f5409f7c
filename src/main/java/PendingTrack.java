/**
 * The archive of the track waiting to be loaded and started, or null when none is waiting.
 */
public class PendingTrack {

   static CacheIndex index;
}
