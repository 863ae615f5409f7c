import java.io.File;

/**
 * The per-user file that records where the cache folder is (studio_cl_*.dat in the home folder).
 */
public class CacheIndexFile {
   static File cacheFile;
}
