/**
 * The delay before the music player starts, times -999283579.
 */
public final class PlaybackDelay {
   public static int delay;
}
