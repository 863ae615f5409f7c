import java.io.File;

/**
 * Records where the cache was placed, for the parts that look for files beside it.
 */
public class CacheLocator {

   static void setCacheDirectory(File directory, byte unused) {
      DisplayConfig.cacheDirectory = directory;
      DisplayConfig.homeDirectoryPath = DisplayConfig.userHome;
   }
}
