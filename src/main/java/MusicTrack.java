/**
 * A music track of an archive, asked for by id: the group fileId of the archive. tryLoadWith
 * reads it into a song once the archive has it (the cache fetches the group meanwhile).
 */
public class MusicTrack {

   CacheIndex archive;
   /** The track's group id, stored multiplied by 127354207 (read with 855791263). */
   int fileId;
   MidiSong song;

   MusicTrack(CacheIndex archive, int trackId) {
      this.archive = archive;
      this.fileId = trackId * 127354207;
   }

   /** Whether the song has been read. */
   boolean isLoadedWith(int dummy) {
      return this.song != null;
   }

   /** Reads the song if the archive has its bytes yet; true once it is read. */
   boolean tryLoadWith(int dummy) {
      if (this.song == null) {
         this.song = load(this.archive, this.fileId * 855791263, 0);
      }
      return this.song != null;
   }

   /** The song in file fileId of group groupId, or null while its bytes are not there. */
   static MidiSong load(CacheIndex index, int groupId, int fileId) {
      byte[] bytes = index.getFileBytes(groupId, fileId, (byte) 0);
      return bytes == null ? null : new MidiSong(bytes);
   }
}
