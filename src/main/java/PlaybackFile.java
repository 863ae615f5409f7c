/**
 * The file of the track the music player plays, times -1071233735.
 */
public final class PlaybackFile {
   public static int fileId;
}
