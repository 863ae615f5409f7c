/**
 * Whether the music is busy: between tracks (fading out, loading, fading in; MusicManager.isActive)
 * or still playing a song. The sound queue asks for a new track, or reports the last one ended,
 * only once it is not.
 */
public final class MusicStreamer {

   static boolean hasPendingLoad(int dummy) {
      if (MusicManager.isActive()) {
         return true;
      }
      // isSequenceDone is true while the player holds song data, i.e. a song is playing.
      return MusicManager.player != null && MusicManager.player.isSequenceDone(dummy);
   }
}
