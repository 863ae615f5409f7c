/**
 * The music player's position, times -3667952187518878555L.
 */
public final class PlaybackClock {
   public static long value;
}
