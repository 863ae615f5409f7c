/**
 * Whether the music player is enabled, and whether its track loops.
 */
public final class PlaybackFlags {
   public static boolean enabled;
   public static boolean loop;
}
