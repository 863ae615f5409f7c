/**
 * The archive of the instruments' samples, set when the music system starts.
 */
public class SoundArchives {

   static CacheIndex sampleIndex;
}
