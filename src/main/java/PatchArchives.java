/**
 * The cache index of the music instruments (patches) the synthesizer plays the tracks with.
 */
public class PatchArchives {
   /** The index, set once the cache indexes are opened. */
   static CacheIndex patchArchive;
}
