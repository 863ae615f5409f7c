/**
 * Reads a music track of an archive into a song (MusicTrackLoader and the music player load their
 * tracks through it).
 */
public class MusicTrack {

   /** The song in file fileId of group groupId, or null while its bytes are not there. */
   static MidiSong load(CacheIndex index, int groupId, int fileId) {
      byte[] bytes = index.getFileBytes(groupId, fileId, (byte) 0);
      return bytes == null ? null : new MidiSong(bytes);
   }
}
