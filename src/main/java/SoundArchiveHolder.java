/**
 * Holds the archive that streamed (Vorbis) sounds are read from.
 */
public class SoundArchiveHolder {
   public static CacheIndex soundArchive;
}
