/**
 * The cache index of the music tracks.
 */
public class MusicArchives {
   /** The index, set once the cache indexes are opened. */
   static CacheIndex musicArchive;
}
