/**
 * The music channels' volume (MusicManager.setChannelVolume): a channel of -1 sets all 16.
 */
public final class VolumeControl {

   private VolumeControl() {
   }

   static void setVolume(int channel, int volume, int dummy) {
      MusicManager.setChannelVolume(channel, volume);
   }
}
