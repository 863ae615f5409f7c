/**
 * Requests a music track: the playing one is cut, and the new one starts once loaded; delay is
 * kept with the request (MusicManager.setTrackParameters).
 */
public final class MusicQueue {

   private MusicQueue() {
   }

   static void queueTrack(CacheIndex trackIndex, int groupId, int fileId, int volume, boolean loop, long delay) {
      MusicManager.setTrackParameters(trackIndex, groupId, fileId, volume, loop, delay, 0);
   }
}
