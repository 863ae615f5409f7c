/**
 * Requests a music track object (MusicQueue.queueTrack with its archive and group).
 */
public final class TrackQueue {

   private TrackQueue() {
   }

   static void queueTrack(MusicTrack track, int volume, short dummy) {
      MusicQueue.queueTrack(track.archive, track.fileId * 855791263, 0, volume, false, 0L);
   }
}
