import java.io.File;
import java.io.IOException;

/**
 * Reads whole files from disk.
 */
public class FileLoader {

   FileLoader() throws Throwable {
      throw new Error();
   }

   /**
    * The first length bytes of the file; the same as SortedEntryList.readFileBytes.
    */
   public static byte[] readFileBytes(File file, int length, int unused) {
      return SortedEntryList.readFileBytes(file, length, unused);
   }

   /**
    * Reads length bytes of the file into data; the same as EnumDefinitionCache.readFully.
    */
   public static void readFully(File file, byte[] data, int length, byte unused) throws IOException {
      EnumDefinitionCache.readFully(file, data, length, unused);
   }
}
