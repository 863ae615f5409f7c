/**
 * State of the music player: its step (encoded), the step counter and the volume (times -456259441).
 */
public final class PlaybackState {
   public static int state;
   public static int counter;
   public static int volume;
}
