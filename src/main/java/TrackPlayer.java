/**
 * Plays a music track the client has already loaded (TrackState.pendingTrack): it is started
 * without a fade, its bytes coming from the cache at once.
 */
public final class TrackPlayer {

   private TrackPlayer() {
   }

   static void playSoundAt(MusicTrack track, int volume, int dummy) {
      MusicManager.setTrackParameters(track.archive, track.fileId * 855791263, 0, volume, false, 0L, 0);
   }
}
