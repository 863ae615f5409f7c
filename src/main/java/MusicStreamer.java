/**
 * Whether the music is between tracks: fading out, loading or fading in (MusicManager.isActive).
 * A new track is asked for only once it is not.
 */
public final class MusicStreamer {

   private MusicStreamer() {
   }

   static boolean hasPendingLoad(int dummy) {
      return MusicManager.isActive();
   }
}
