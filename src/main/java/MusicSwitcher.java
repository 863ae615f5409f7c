/**
 * Starts a music track on another player than the main one; that player becomes the main one
 * once the track starts (MusicManager.playMusicOnDevice).
 */
public final class MusicSwitcher {

   private MusicSwitcher() {
   }

   static void setActiveHandler(CacheIndex trackIndex, int groupId, int fileId, int volume, boolean loop, MidiPlayer player, int dummy) {
      MusicManager.playMusicOnDevice(trackIndex, groupId, fileId, volume, loop, player);
   }
}
