/**
 * The level of each of the 16 mixer channels.
 */
public final class MixerChannel {
   public static int[] channelLevels;
}
