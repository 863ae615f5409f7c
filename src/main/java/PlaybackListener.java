/**
 * The callback that SoundEffectManager.playMusicById and its twin SceneConstants.setActiveSpell
 * hand to the music player with a new track. MusicManager calls handleEvent once the song has
 * started; for these plain starts nothing else waits on the track, so the hooks keep no state.
 */
final class PlaybackListener extends ScriptOps {
   @Override
   void handleEvent(byte unused) {
   }

   @Override
   void start() {
   }

   @Override
   void stop() {
   }
}
