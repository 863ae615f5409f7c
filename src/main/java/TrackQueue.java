/**
 * Requests a music track object: its archive and group, as MusicQueue.queueTrack requests a track.
 */
public final class TrackQueue {

   private TrackQueue() {
   }

   static void queueTrack(MusicTrack track, int volume, short dummy) {
      MusicManager.setTrackParameters(track.archive, track.fileId * 855791263, 0, volume, false, 0L, 0);
   }
}
