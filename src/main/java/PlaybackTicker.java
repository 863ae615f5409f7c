/**
 * The music fade step of an audio tick (MusicManager.updatePlayback): lowers the volume of a
 * track being replaced, raises that of one fading in.
 */
public final class PlaybackTicker {

   private PlaybackTicker() {
   }

   static void tickPlayback(int dummy) {
      MusicManager.updatePlayback();
   }
}
