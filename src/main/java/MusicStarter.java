/**
 * Starts a music track without a fade: the playing one is cut at once (MusicManager's fade-out
 * step is larger than any volume) and the new one is loaded and started at its volume.
 */
public final class MusicStarter {

   private MusicStarter() {
   }

   /** The track is file fileId of group groupId in trackIndex. */
   static void playSound(CacheIndex trackIndex, int groupId, int fileId, int volume, boolean loop, byte dummy) {
      MusicManager.setTrackParameters(trackIndex, groupId, fileId, volume, loop, 0L, 0);
   }
}
