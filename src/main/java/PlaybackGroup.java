/**
 * The group of the track the music player plays, times -811506775.
 */
public final class PlaybackGroup {
   public static int groupId;
}
