/**
 * What the music player keeps between calls, cleared when a call fails: the player goes idle and
 * forgets the loaded song and its instrument loader, so the pending track is started afresh.
 */
public class AudioState {

   static void clearCachedState(int unused) {
      MusicManager.state = 0;
      LoadedSong.song = null;
      EffectLoaderCache.loader = null;
   }
}
