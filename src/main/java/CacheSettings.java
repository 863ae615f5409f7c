import java.io.File;
import java.util.Hashtable;

/**
 * Where the client keeps its cache files: the directory, whether it has been found, and the
 * files already opened there by name.
 */
public class CacheSettings {

   public static File directory;

   // Set once the directory is known to exist; until then no cache file is handed out.
   public static boolean ready;

   // Files checked for read-write access, by name.
   public static Hashtable fileCache = new Hashtable(16);

   CacheSettings() throws Throwable {
      throw new Error();
   }

   /**
    * The reader HandlerTable uses for ScreenMode.SETTINGS records: that mode is BASIC, whose
    * records are SingleValueSceneObject (it reports LAYER_4658, the same mode).
    */
   static SingleValueSceneObject readSettings(RS2Buffer buffer, int dummy) {
      return SingleValueSceneObject.decode(buffer);
   }
}
