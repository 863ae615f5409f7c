/**
 * The cache index of the streamed (Vorbis) sounds, which the effect queue and the music load their streams from.
 */
public class VorbisArchives {
   /** The index, set once the cache indexes are opened. */
   static CacheIndex vorbisArchive;
}
