/**
 * The node of the track being played; cleared when a new track is set.
 */
public final class PlaybackNode {
   public static Node current;
}
