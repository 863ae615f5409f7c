/**
 * The music player's volume per MIDI channel, 0 to 255; all 16 start at full volume.
 */
public class ChannelVolumes {

   static int[] volumes = {255, 255, 255, 255, 255, 255, 255, 255, 255, 255, 255, 255, 255, 255, 255, 255};
}
