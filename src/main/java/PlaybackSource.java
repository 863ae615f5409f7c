/**
 * The cache index the music player reads its track from.
 */
public final class PlaybackSource {
   public static CacheIndex index;
}
