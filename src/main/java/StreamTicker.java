/**
 * The music start step of an audio tick (MusicManager.tryStartPlayback): once the old track has
 * faded out, loads the pending song and its instruments and starts it; false until then.
 */
public final class StreamTicker {

   private StreamTicker() {
   }

   static boolean tick(int dummy) {
      return MusicManager.tryStartPlayback();
   }
}
