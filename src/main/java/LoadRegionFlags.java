/**
 * Which loading-sprite archive the loading screen uses: the plain (raw) one on machines that
 * cannot hold the full one. Chosen once in the archives stage and read again when its progress is
 * measured.
 */
public class LoadRegionFlags {
   static boolean useAlternate;
}
